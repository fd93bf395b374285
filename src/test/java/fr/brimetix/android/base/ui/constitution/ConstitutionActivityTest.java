/*
 * Robolectric tests of the constitution screens against the local server from Host.startApi. setUp
 * empties the database, starts the server, builds ConstitutionActivity, triggers one
 * pull-to-refresh and waits for the five root sections; tearDown stops the server again. The
 * helpers share the controller: waitForRows looks a list up by id on every poll because clicks
 * swap the root list for code lists, row builds a row from the adapter, and click runs the main
 * looper so each click's effects land before the next check.
 */
package fr.brimetix.android.base.ui.constitution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.NavUtils;

import fr.brimetix.android.base.Host;
import fr.brimetix.android.base.ui.code.CodesDetailActivity;
import fr.brimetix.android.base.ui.lexique.LexiqueActivity;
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

@RunWith(RobolectricTestRunner.class)
public class ConstitutionActivityTest {
    private LawApiStub api;
    private ActivityController<ConstitutionActivity> controller;

    @Before
    public void setUp() throws Exception {
        Host.freshDatabase();
        api = Host.startApi();
        controller = Robolectric.buildActivity(ConstitutionActivity.class).setup();
        // With a fresh database, a visible empty view means the first load found nothing, so the
        // five rows awaited below can only come from this refresh.
        Host.waitFor(() -> controller.get().findViewById(R.id.constitution_empty).getVisibility() == View.VISIBLE);
        ((ConstitutionListFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.list_content_frame)).onRefresh();
        // onRefresh only asks for the sync; rows appear once Host delivers the started service, so
        // this call has to follow the refresh.
        Host.deliverStartedService();
        waitForRows(R.id.constitution_list, 5);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /**
     * Looks the list up on every poll because the view under an id can be replaced or not yet
     * attached, hence the null check; the lookup after the wait returns the list that reached the
     * count.
     */
    private ListView waitForRows(int listId, int count) {
        Host.waitFor(() -> {
            ListView list = controller.get().findViewById(listId);
            return list != null && list.getCount() == count;
        });
        return controller.get().findViewById(listId);
    }

    private View row(ListView list, int position) {
        // A null recycled view makes the adapter build a new row on each call, so any position can
        // be read whether or not the ListView has laid that row out.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void click(ListView list, int position) {
        // Listeners get a null view, so only position and id matter; idling the main looper then
        // runs the work the click posted, such as fragment swaps or started activities, before any
        // check.
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sectionsUnderParentOneShowTheirIcons() {
        ListView list = waitForRows(R.id.constitution_list, 5);
        assertEquals("Préambule", text(row(list, 0), R.id.constitution_selection_title));
        int[] icons = {R.drawable.ic_constitution_4, R.drawable.ic_constitution_5, R.drawable.ic_constitution_6,
                R.drawable.ic_constitution_7, R.drawable.flag_france};
        for (int i = 0; i < icons.length; i++) {
            View image = row(list, i).findViewById(R.id.constitution_selection_image);
            // The shadow reports the resource id that each background drawable was created from,
            // so positions 0 to 4 are matched against the icons in order.
            assertEquals(icons[i], shadowOf(image.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void sectionsOpenTheirTextTheirCodeOrTheirChildrenAndBackReturnsLevelByLevel() {
        ConstitutionActivity activity = controller.get();
        click(waitForRows(R.id.constitution_list, 5), 0);
        // Robolectric records started activities without launching them, so the detail screen is
        // built from the recorded intent.
        ConstitutionDetailActivity detail = Robolectric.buildActivity(ConstitutionDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        Host.waitFor(() -> detail.findViewById(R.id.constitution_detail_text).getVisibility() == View.VISIBLE);
        assertEquals("Préambule", detail.getTitle().toString());
        assertEquals("Le peuple français affirme son attachement aux droits de l'homme et aux principes de la souveraineté nationale.",
                text(detail.getWindow().getDecorView(), R.id.constitution_detail_text));

        // On phones the Préambule opened its own activity, so the root list still holds five rows;
        // row 1 opens a code whose headings replace the list.
        click(waitForRows(R.id.constitution_list, 5), 1);
        ListView headings = waitForRows(R.id.code_list, 2);
        assertEquals("Constitution du 4 octobre 1958", activity.getTitle().toString());
        assertEquals("Titre Ier", text(row(headings, 0), R.id.code_titre_title));
        assertEquals("De la souveraineté", text(row(headings, 0), R.id.code_titre_subtitle));

        click(headings, 0);
        // Headings and articles both hold two rows, so this wait cannot tell the two levels apart;
        // the looper idled in click has already run the swap, as the title check confirms.
        ListView articles = waitForRows(R.id.code_list, 2);
        assertEquals("Titre Ier", activity.getTitle().toString());
        assertEquals("1", text(row(articles, 0), R.id.code_article_title));

        click(articles, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CodesDetailActivity.class.getName(), intent.getComponent().getClassName());
        CodesDetailActivity code = Robolectric.buildActivity(CodesDetailActivity.class, intent).setup().get();
        Host.waitFor(() -> code.findViewById(R.id.code_detail_text).getVisibility() == View.VISIBLE);
        assertEquals("Article 1", code.getTitle().toString());
        assertEquals("La France est une République indivisible, laïque, démocratique et sociale.",
                text(code.getWindow().getDecorView(), R.id.code_detail_text));

        // Each back press goes up one level: from articles to headings, then from headings to the
        // five root sections, whose row 2 has two child sections.
        activity.onBackPressed();
        assertEquals("Titre Ier", text(row(waitForRows(R.id.code_list, 2), 0), R.id.code_titre_title));
        activity.onBackPressed();
        click(waitForRows(R.id.constitution_list, 5), 2);
        ListView children = waitForRows(R.id.constitution_list, 2);
        assertEquals("Charte de l'environnement", text(row(children, 1), R.id.constitution_selection_title));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void onTabletsTextsAndArticlesOpenInThePane() {
        // The sw600dp qualifier selects the tablet layout, whose detail_content_frame pane shows
        // texts and articles beside the list.
        View pane = controller.get().findViewById(R.id.detail_content_frame);
        click(waitForRows(R.id.constitution_list, 5), 3);
        // The text view stays null until the detail fragment has been added to the pane, hence the
        // null check before reading its visibility.
        Host.waitFor(() -> pane.findViewById(R.id.constitution_detail_text) != null
                && pane.findViewById(R.id.constitution_detail_text).getVisibility() == View.VISIBLE);
        assertEquals("La Constitution peut être révisée par le Congrès ou par référendum, selon la procédure de l'article 89.",
                text(pane, R.id.constitution_detail_text));

        click(waitForRows(R.id.constitution_list, 5), 1);
        click(waitForRows(R.id.code_list, 2), 1);
        click(waitForRows(R.id.code_list, 2), 1);
        Host.waitFor(() -> pane.findViewById(R.id.code_detail_text) != null
                && pane.findViewById(R.id.code_detail_text).getVisibility() == View.VISIBLE);
        assertEquals("Le Président de la République est élu pour cinq ans au suffrage universel direct.",
                text(pane, R.id.code_detail_text));
    }

    @Test
    public void upLeadsToTheGlossary() {
        // Robolectric does not carry out navigateUpTo: the item is handled and the parent is the glossary.
        assertTrue(shadowOf(controller.get()).clickMenuItem(android.R.id.home));
        assertEquals(LexiqueActivity.class.getName(), NavUtils.getParentActivityName(controller.get()));
    }
}
