/*
 * Hosts ArticleDetailFragment for one article on its own screen, with a banner ad. createIntent
 * packs the article id and title into extras. onCreate reads them, sets the title, and adds the
 * fragment with that id only on first creation. The menu offers up navigation and a basket item
 * that opens a dialog fragment.
 */
package fr.brimetix.android.base.ui.code;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import fr.brimetix.android.base.amazon.AmazonDialogFragment;
import fr.brimetix.android.base.ui.BaseActivity;
import fr.brimetix.android.lexique.R;

public class CodesDetailActivity extends BaseActivity {
    /**
     * Extra keys used by createIntent and read back in onCreate.
     */
    private static final String ARG_ARTICLE_ID = "intent_key_article_id";
    private static final String ARG_ARTICLE_TITLE = "intent_key_article_title";

    private int articleId;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.code_detail_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String title = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            articleId = extras.getInt(ARG_ARTICLE_ID);
            title = extras.getString(ARG_ARTICLE_TITLE);
            // Titles without a dot are wrapped in the code_list_article_row_prefix string
            // resource, for example "12"; a title such as "L. 121-1" is used as is.
            if (!title.contains(".")) title = getString(R.string.code_list_article_row_prefix, title);
            setTitle(title);
        }

        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            // Create ArticleDetailFragment with arguments
            Fragment f = new ArticleDetailFragment();
            Bundle args = new Bundle();
            // Must match the private ARG_ARTICLE_ID key that ArticleDetailFragment reads in
            // onCreate.
            args.putInt("intent_article_id", articleId);
            f.setArguments(args);
            getSupportFragmentManager()
                    .beginTransaction().replace(R.id.detail_content_frame, f)
                    .commit();
        }

        adView = findViewById(R.id.code_detail_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The up arrow behaves exactly like back, returning to whatever screen started
                // this one.
                onBackPressed();
                return true;

            case R.id.basket:
                AmazonDialogFragment.newConstitutionInstance().show(getSupportFragmentManager());
                // After showing the dialog, control falls to the superclass call, whose result is
                // returned.
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public static Intent createIntent(int articleId, String title, Context context) {
        Intent i = new Intent(context, CodesDetailActivity.class);
        i.putExtra(ARG_ARTICLE_ID, articleId);
        i.putExtra(ARG_ARTICLE_TITLE, title);
        return i;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.amazon_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
