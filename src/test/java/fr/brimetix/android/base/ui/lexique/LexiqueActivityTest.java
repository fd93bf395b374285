package fr.brimetix.android.base.ui.lexique;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

import fr.brimetix.android.base.Host;
import fr.brimetix.android.lexique.R;

import lawapi.LawApiStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LexiqueActivityTest {

    @Test
    public void pullToRefreshSyncsAndListsSortedWords() throws Exception {
        LawApiStub api = Host.startApi();
        try {
            ActivityController<LexiqueActivity> controller = Robolectric.buildActivity(LexiqueActivity.class).setup();
            LexiqueActivity activity = controller.get();
            ListView list = activity.findViewById(R.id.lexique_list);
            Host.waitFor(() -> activity.findViewById(R.id.lexique_empty).getVisibility() == View.VISIBLE);

            ((LexiqueListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.list_content_frame)).onRefresh();
            Host.deliverStartedService();
            Host.waitFor(() -> list.getCount() == 11);
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals("Abrogation", ((android.database.Cursor) list.getItemAtPosition(0)).getString(2));
            SectionIndexer sections = (SectionIndexer) list.getAdapter();
            assertEquals(26, sections.getSections().length);
            assertEquals(2, sections.getPositionForSection(2));
        } finally {
            api.stop();
        }
    }
}
