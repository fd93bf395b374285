/*
 * Renders the glossary screen and then the constitution screen, each filled by a sync, into PNG
 * files, and stops the server in finally even if a screen fails. Native graphics mode makes
 * drawing produce real pixels, and the qualifiers fix the screen at 400 by 720 dp, which at xhdpi
 * is 800 by 1440 pixels.
 */
package fr.brimetix.android.base;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fr.brimetix.android.base.ui.constitution.ConstitutionActivity;
import fr.brimetix.android.base.ui.lexique.LexiqueActivity;
import fr.brimetix.android.lexique.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import lawapi.LawApiStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app in its host, Robolectric, against the API stand-in, and saves each
 * screen under target/screens. Not part of the test run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        LawApiStub api = Host.startApi();
        try {
            show(Robolectric.buildActivity(LexiqueActivity.class).setup().get(), R.id.lexique_list, "lexique.png");
            show(Robolectric.buildActivity(ConstitutionActivity.class).setup().get(), R.id.constitution_list, "constitution.png");
        } finally {
            api.stop();
        }
    }

    /** Pulls the list to refresh, delivers the sync that this asks for, then saves the screen. */
    private static void show(FragmentActivity activity, int listId, String name) throws IOException {
        // The fragment is looked up only once the list view exists, since the cast below needs it
        // added.
        Host.waitFor(() -> activity.findViewById(listId) != null);
        SwipeRefreshLayout.OnRefreshListener list = (SwipeRefreshLayout.OnRefreshListener)
                activity.getSupportFragmentManager().findFragmentById(R.id.list_content_frame);
        list.onRefresh();
        Host.deliverStartedService();
        // Any rows will do here, unlike the tests, which wait for exact counts.
        Host.waitFor(() -> ((ListView) activity.findViewById(listId)).getCount() > 0);
        File file = new File("target/screens", name).getAbsoluteFile();
        // mkdirs returns false when the folder already exists, so an existing directory is checked
        // first; a folder that cannot be made fails the run.
        assertTrue(file.getParentFile().isDirectory() || file.getParentFile().mkdirs());
        save(activity, file);
        System.out.println("Screen saved: " + file);
    }

    private static void save(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // The decor view must already be laid out, since createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
