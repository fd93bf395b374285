/*
 * Hosts the constitution browsing screen: on first creation it puts a ConstitutionListFragment
 * into the list frame, then acts as the listener for both list fragments and turns each selection
 * into navigation. Lists of children or of articles replace the list frame and are pushed on the
 * back stack, so Back returns to the previous level. A detail goes to the detail frame when the
 * layout has one (two-pane) and to a separate activity otherwise. It also requests an interstitial
 * ad, which InterstitialListener shows as soon as it loads, and a banner ad when the layout
 * contains one.
 */
package fr.brimetix.android.base.ui.constitution;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import fr.brimetix.android.base.amazon.AmazonDialogFragment;
import fr.brimetix.android.base.ui.BaseActivity;
import fr.brimetix.android.base.network.model.ArticleItem;
import fr.brimetix.android.base.network.model.ConstitutionItem;
import fr.brimetix.android.base.ui.code.ArticleDetailFragment;
import fr.brimetix.android.base.ui.code.ArticleDisplay;
import fr.brimetix.android.base.ui.code.ArticleListFragment;
import fr.brimetix.android.base.ui.code.CodesDetailActivity;
import fr.brimetix.android.base.ui.lexique.LexiqueActivity;
import fr.brimetix.android.lexique.R;

public class ConstitutionActivity extends BaseActivity implements ConstitutionListFragment.ConstitutionSelectionListener, ArticleListFragment.OnArticleSelectedListener {

    /**
     * Set in onCreate when the inflated layout has a detail_content_frame. It decides whether
     * details open in place or in a new activity, and it is passed to ArticleListFragment so the
     * list knows the mode too.
     */
    private boolean twoPane;
    private AdView adView;
    /**
     * Package-private so that InterstitialListener can call show on it once loading finishes.
     */
    InterstitialAd interstitialAd;

    /**
     * Shows the list of articles under the selected item, or opens the selected article
     * in the detail pane (two pane mode) or in its own activity.
     *
     * @param item
     * @param codeId
     */
    @Override
    public void onArticleSelected(ArticleItem item, int codeId) {
        String tag = "articleId";
        ArticleDetailFragment detailFragment;

        // A strategy of 0 pushes another article list, 1 opens the article itself, and any other
        // value is ignored.
        switch (ArticleDisplay.contentStrategy(item)) {
            case 0:
                // item may be null here. The back stack tag is then "selectionMode"; otherwise it
                // is "articleId" plus the id, e.g. "articleId42" for article 42.
                Fragment fragment = ArticleListFragment.newInstance(item, codeId, twoPane);
                if (item == null) {
                    tag = "selectionMode";
                } else {
                    tag += item.articleId;
                }
                showFragment(fragment, tag);
                break;
            case 1:
                // In two-pane mode the detail frame is replaced without a back stack entry, so
                // each new article simply overwrites the previous one in the pane.
                if (twoPane) {
                    // Creating the key-value pairs
                    Bundle arguments = new Bundle();
                    arguments.putInt("intent_article_id", item.articleId);

                    // Instantiating the Fragment
                    detailFragment = new ArticleDetailFragment();
                    // Setting the arguments
                    detailFragment.setArguments(arguments);
                    // Replacing the Fragment so it can be updated
                    FragmentTransaction fragmentDetail = getSupportFragmentManager().beginTransaction();
                    fragmentDetail.replace(R.id.detail_content_frame, detailFragment);
                    fragmentDetail.commit();
                } else {
                    // In single-pane mode the article opens in CodesDetailActivity, keyed by its
                    // id and number.
                    Intent detailIntent = CodesDetailActivity.createIntent(item.articleId, item.articleNumero, this);
                    startActivity(detailIntent);
                }
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.constitution_activity);
        // Prepare the interstitial ad
        interstitialAd = new InterstitialAd(this);
        // The interstitial is requested on every onCreate, including after recreation, and the
        // listener shows it as soon as it has loaded.
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Request an interstitial.
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new InterstitialListener(this));

        // This runs only on first creation: after recreation the fragment manager restores the
        // list fragment and its back stack, and adding it again would put a second list fragment
        // in the frame.
        if (savedInstanceState == null) {
            // During initial setup, plug in the list fragment.
            ConstitutionListFragment listFragment = new ConstitutionListFragment();
            // Add the fragment to its container using a transaction
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.list_content_frame, listFragment);
            fragmentTransaction.commit();
        }

        // Two-pane mode is inferred from the layout alone: only a layout that defines
        // detail_content_frame has a detail pane.
        if (findViewById(R.id.detail_content_frame) != null) {
            twoPane = true;
        }

        // The banner view is optional. A layout without constitution_list_adView leaves adView
        // null, and no banner is requested.
        try {
            adView = findViewById(R.id.constitution_list_adView);
        } catch (Exception e) {

        }
        if (adView != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * When the up button is pressed, open the corresponding {@link LexiqueActivity}.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // when it's up button, navigate up to the lexique
        if (menuItem.getItemId() == android.R.id.home) {
            // Up always navigates to LexiqueActivity rather than popping the fragment back stack.
            navigateUpTo(new Intent(this, LexiqueActivity.class));
            return true;
        }
        // The basket item opens the dialog but does not return true, so the event still falls
        // through to the superclass handler.
        if (menuItem.getItemId() == R.id.basket) {
            // Setup the AmazonDialogFragment
            final AmazonDialogFragment fragment = AmazonDialogFragment.newConstitutionInstance();
            fragment.show(getSupportFragmentManager());
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Each call replaces whatever is in the list frame and records the transaction on the back
     * stack under id, so Back pops exactly one level of navigation.
     */
    private void showFragment(Fragment fragment, String id) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.list_content_frame, fragment);
        fragmentTransaction.addToBackStack(id);
        fragmentTransaction.commit();
    }

    // ==========================================================================================
    // ============================================= Fragments ==================================
    // ==========================================================================================

    @Override
    public void openChildren(ConstitutionItem constitutionItem) {
        if (constitutionItem != null) {
            // A null item is ignored. The back stack entry is named after the constitution, e.g.
            // "ConstitutionListFragment7" for id 7.
            String tag = "ConstitutionListFragment" + constitutionItem.constitutionId;

            Fragment fragment = ConstitutionListFragment.newInstance(constitutionItem);

            showFragment(fragment, tag);
        }
    }

    @Override
    public void openCode(ConstitutionItem codeItem) {
        if (codeItem != null) {
            // codeId is a string on ConstitutionItem and must parse as an int, or Integer.parseInt
            // throws NumberFormatException. The list click handler calls openCode only when codeId
            // is non-empty.
            Fragment fragment = ArticleListFragment.newInstance(codeItem, Integer.parseInt(codeItem.codeId), twoPane);

            String tag = "constitutionItem" + codeItem.codeId;
            showFragment(fragment, tag);
        }
    }

    @Override
    public void openDetail(ConstitutionItem constitutionItem) {
        if (constitutionItem != null) {
            Fragment fragment;
            // This uses the same two-pane split as for articles. The pane is overwritten without a
            // back stack entry; otherwise ConstitutionDetailActivity receives the id, name and
            // parent id as extras.
            if (twoPane) {
                // Instantiating the Fragment
                fragment = ConstitutionDetailFragment.newInstance(constitutionItem.constitutionId, constitutionItem.constitutionNom, constitutionItem.parentId);
                // Replacing the Fragment so it can be updated
                FragmentTransaction fragmentDetail = getSupportFragmentManager().beginTransaction();
                fragmentDetail.replace(R.id.detail_content_frame, fragment);
                fragmentDetail.commit();
            } else {

                Intent detailIntent = ConstitutionDetailActivity.createIntent(this, constitutionItem.constitutionId, constitutionItem.constitutionNom, constitutionItem.parentId);
                startActivity(detailIntent);
            }
        }
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the basket menu item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.amazon_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

}
