/*
 * Checks that the basket menu on each screen opens the book dialog for that screen's subject. The
 * buy button must send a browser intent with the matching search link, and the toolbar's close
 * control must remove the dialog. openBasket and buyAndClose both use the dialog found under the
 * AMAZON_FRAGMENT_TAG tag, so buyAndClose needs the view that openBasket returned.
 */
package fr.brimetix.android.base.amazon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import fr.brimetix.android.base.Host;
import fr.brimetix.android.base.ui.code.CodesDetailActivity;
import fr.brimetix.android.base.ui.constitution.ConstitutionActivity;
import fr.brimetix.android.base.ui.lexique.LexiqueActivity;
import fr.brimetix.android.base.ui.lexique.LexiqueDetailActivity;
import fr.brimetix.android.lexique.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmazonDialogFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Each test opens screens that read the database, so each one starts from a new database.
        Host.freshDatabase();
    }

    /** Clicks the basket item and gives the dialog's root view, after checking its title. */
    private static View openBasket(AppCompatActivity activity, String title) {
        shadowOf(activity).clickMenuItem(R.id.basket);
        // The dialog is shown through a fragment transaction posted to the main looper, and idling
        // runs it before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        AmazonDialogFragment dialog = (AmazonDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AMAZON_FRAGMENT_TAG");
        assertEquals(title, ((Toolbar) dialog.getView().findViewById(R.id.toolbar)).getTitle().toString());
        return dialog.getView();
    }

    private static void buyAndClose(AppCompatActivity activity, View dialog, String link) {
        dialog.findViewById(R.id.amazon_buy).performClick();
        // The buy click only leaves an intent in Robolectric's record of started activities, which
        // is read here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(link, intent.getDataString());

        Toolbar toolbar = dialog.findViewById(R.id.toolbar);
        // Every toolbar child except the title TextView is clicked, which reaches the close
        // control without knowing its id. The fragment is gone once the looper runs.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (!(toolbar.getChildAt(i) instanceof TextView)) {
                toolbar.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("AMAZON_FRAGMENT_TAG"));
    }

    @Test
    public void constitutionScreensSellTheConstitutionEdition() {
        ConstitutionActivity constitution = Robolectric.buildActivity(ConstitutionActivity.class).setup().get();
        View dialog = openBasket(constitution, "La Constitution en livre");
        assertEquals("Acheter la Constitution", ((TextView) dialog.findViewById(R.id.amazon_buy)).getText().toString());
        buyAndClose(constitution, dialog, "https://www.amazon.fr/s?k=constitution+francaise");

        // A code detail screen built by createIntent with 1011 and "1" must offer the same
        // constitution book.
        Intent article = CodesDetailActivity.createIntent(1011, "1", constitution);
        openBasket(Robolectric.buildActivity(CodesDetailActivity.class, article).setup().get(), "La Constitution en livre");
    }

    @Test
    public void glossaryScreensSellTheGlossaryEdition() {
        LexiqueActivity lexique = Robolectric.buildActivity(LexiqueActivity.class).setup().get();
        View dialog = openBasket(lexique, "Le lexique en livre");
        buyAndClose(lexique, dialog, "https://www.amazon.fr/s?k=lexique+juridique");

        // The lexique detail screen, built with no intent, must still offer the lexique book.
        Activity detail = Robolectric.buildActivity(LexiqueDetailActivity.class).setup().get();
        openBasket((AppCompatActivity) detail, "Le lexique en livre");
    }
}
