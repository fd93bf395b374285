/*
 * Robolectric tests of the glossary screen against the local server from Host.startApi, each
 * starting from an empty database and a freshly built LexiqueActivity. Tests that need words call
 * sync, which waits for the empty view, pulls to refresh, delivers the started service and waits
 * for the eleven words. The list and its fragment are always found again by id through list() and
 * listFragment(), because recreation and fragment swaps replace the views. Rows are cursors, so
 * words are read from the cursor rather than from row views. The suggestion and ad tests run
 * without any sync.
 */
package fr.brimetix.android.base.ui.lexique;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.google.android.gms.ads.AdView;

import fr.brimetix.android.base.Host;
import fr.brimetix.android.base.network.service.ContentIntentService;
import fr.brimetix.android.base.provider.suggestion.SuggestionContract;
import fr.brimetix.android.lexique.R;

import lawapi.LawApiStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LexiqueActivityTest {
    private LawApiStub api;
    private ActivityController<LexiqueActivity> controller;

    @Before
    public void setUp() throws Exception {
        Host.freshDatabase();
        api = Host.startApi();
        controller = Robolectric.buildActivity(LexiqueActivity.class).setup();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private LexiqueListFragment listFragment() {
        return (LexiqueListFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.list_content_frame);
    }

    private ListView list() {
        return controller.get().findViewById(R.id.lexique_list);
    }

    private static String word(ListView list, int position) {
        // Each item is a cursor positioned on its row, and column 2 holds the word, as the
        // assertions below rely on.
        return ((Cursor) list.getItemAtPosition(position)).getString(2);
    }

    private void sync() {
        Host.waitFor(() -> controller.get().findViewById(R.id.lexique_empty).getVisibility() == View.VISIBLE);
        listFragment().onRefresh();
        Host.deliverStartedService();
        // Eleven is the word count every synced test expects; positions 0 to 3 then hold
        // Abrogation, Bail, Cassation and Délit.
        Host.waitFor(() -> list().getCount() == 11);
    }

    @Test
    public void pullToRefreshSyncsAndListsSortedWordsWithSections() {
        assertEquals(View.GONE, controller.get().findViewById(R.id.lexique_progress_bar).getVisibility());
        sync();
        assertEquals(View.VISIBLE, list().getVisibility());
        assertEquals(View.GONE, controller.get().findViewById(R.id.lexique_empty).getVisibility());
        assertEquals("Abrogation", word(list(), 0));
        assertEquals("Délit", word(list(), 3));
        SectionIndexer sections = (SectionIndexer) list().getAdapter();
        assertEquals(26, sections.getSections().length);
        // Worked example: with Abrogation at 0, Bail at 1 and Cassation at 2, section index 2
        // starts at list position 2, the first word of that section.
        assertEquals(2, sections.getPositionForSection(2));
    }

    @Test
    public void searchNarrowsTheListAndIsKeptAcrossARecreation() {
        sync();
        SearchView searchView = (SearchView) shadowOf(controller.get()).getOptionsMenu().findItem(R.id.search_lexique).getActionView();
        // Setting the query without submitting filters on text change alone; "ass" matches only
        // Cassation among the eleven words.
        searchView.setQuery("ass", false);
        Host.waitFor(() -> list().getCount() == 1);
        assertEquals("Cassation", word(list(), 0));

        listFragment().onQueryTextSubmit("ail");
        // The count is already one from the previous filter, so the wait also checks the word to
        // know that the submitted query has been applied.
        Host.waitFor(() -> list().getCount() == 1 && word(list(), 0).equals("Bail"));

        // Recreation builds a new activity and options menu, so the search view is fetched again;
        // its query has to come back from saved state.
        controller.recreate();
        SearchView restored = (SearchView) shadowOf(controller.get()).getOptionsMenu().findItem(R.id.search_lexique).getActionView();
        assertEquals("ail", restored.getQuery().toString());
    }

    @Test
    public void aWordOpensItsOwnScreenOnPhones() {
        sync();
        // Position 1 is Bail; on phones the click starts LexiqueDetailActivity instead of filling
        // a pane.
        list().performItemClick(null, 1, list().getItemIdAtPosition(1));
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LexiqueDetailActivity.class.getName(), intent.getComponent().getClassName());

        LexiqueDetailActivity detail = Robolectric.buildActivity(LexiqueDetailActivity.class, intent).setup().get();
        assertEquals("Bail", detail.getTitle().toString());
        assertEquals("Contrat par lequel le propriétaire d'un bien en laisse l'usage à un autre contre un loyer.",
                ((TextView) detail.findViewById(R.id.lexique_detail)).getText().toString());
        assertTrue(detail.findViewById(R.id.lexique_detail_adView) instanceof AdView);

        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());

        // The word's row is gone when its screen opens again: the screen stays empty.
        controller.get().getContentResolver().delete(intent.getParcelableExtra("vnd.android.cursor.item/lexique"), null, null);
        LexiqueDetailActivity gone = Robolectric.buildActivity(LexiqueDetailActivity.class, intent).setup().get();
        assertEquals("", ((TextView) gone.findViewById(R.id.lexique_detail)).getText().toString());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void aWordOpensInThePaneBesideTheListOnTablets() {
        sync();
        // The sw600dp layout lets the list keep one checked row at a time.
        assertEquals(ListView.CHOICE_MODE_SINGLE, list().getChoiceMode());
        list().performItemClick(null, 2, list().getItemIdAtPosition(2));
        // Idling runs the work the click posted, so the pane holds the definition before it is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        TextView definition = controller.get().findViewById(R.id.detail_content_frame).findViewById(R.id.lexique_detail);
        assertEquals("Annulation d'une décision de justice par la juridiction suprême, pour une erreur de droit.",
                definition.getText().toString());
        assertEquals("Cassation", controller.get().getTitle().toString());
    }

    @Test
    public void suggestButtonSubmitsThePrefilledWordOrCancels() {
        // No sync is needed: whatever text the query holds is what the suggest dialog prefills,
        // even a word missing from the list.
        listFragment().onQueryTextChange("Antichrèse");
        controller.get().findViewById(R.id.lexique_suggest).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText text = (EditText) shadowOf(dialog).getView();
        assertEquals("Antichrèse", text.getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Accepting shows this toast, stores one row in the suggestion provider and starts
        // ContentIntentService; the service is only peeked, never delivered, so nothing reaches
        // the server in this test.
        assertEquals("Merci, votre proposition a bien été enregistrée.", ShadowToast.getTextOfLatestToast());
        try (Cursor cursor = controller.get().getContentResolver().query(SuggestionContract.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }
        Intent started = shadowOf(controller.get().getApplication()).peekNextStartedService();
        assertEquals(ContentIntentService.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getAction().endsWith("ACTION_WORD_SUGGESTION"));

        controller.get().findViewById(R.id.lexique_suggest).performClick();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling is checked only by the dialog no longer showing.
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(second.isShowing());
    }

    @Test
    public void bannerAndInterstitialAreRequested() {
        AdView banner = controller.get().findViewById(R.id.lexique_list_adView);
        // Banner and interstitial use the same unit id; interstitialAd is read as a field, so it
        // has to stay reachable from this package.
        assertEquals("ca-app-pub-0000000000000000/0000000000", banner.getAdUnitId());
        assertEquals("ca-app-pub-0000000000000000/0000000000", controller.get().interstitialAd.getAdUnitId());
        assertTrue(controller.get().interstitialAd.getAdListener() instanceof LexiqueAdListener);
    }
}
