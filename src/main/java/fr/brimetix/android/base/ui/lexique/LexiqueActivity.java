/*
 * Hosts the word list and sends each selected word either to a detail pane in the same layout or
 * to a separate detail activity. onCreate loads an interstitial ad, which LexiqueAdListener shows
 * once it has loaded. It then adds the list fragment and sets isDualPane from the inflated layout.
 * onWordSelected, called by LexiqueListFragment when a row is clicked, reads isDualPane to choose
 * the route.
 */
package fr.brimetix.android.base.ui.lexique;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import fr.brimetix.android.base.ui.BaseActivity;
import fr.brimetix.android.lexique.R;

public class LexiqueActivity extends BaseActivity implements LexiqueListFragment.LexiqueListCallbacks {

    private boolean isDualPane;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lexique_activity);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new LexiqueAdListener(this));

        // Runs only on first creation: after recreation the fragment manager restores the list
        // fragment itself, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            LexiqueListFragment listFragment = new LexiqueListFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.list_content_frame, listFragment);
            fragmentTransaction.commit();
        }
        // Dual pane is true only when the inflated layout variant contains a detail frame.
        if (findViewById(R.id.detail_content_frame) != null) {
            isDualPane = true;
        }
    }

    @Override
    public void onWordSelected(Uri wordUri) {
        if (isDualPane) {
            Bundle arguments = new Bundle();
            arguments.putParcelable ("vnd.android.cursor.item/lexique", wordUri);
            LexiqueDetailFragment detailFragment = new LexiqueDetailFragment();
            detailFragment.setArguments(arguments);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // The detail pane is replaced in place with no back stack entry, so Back does not step
            // through earlier words.
            fragmentTransaction.disallowAddToBackStack();
            fragmentTransaction.replace(R.id.detail_content_frame, detailFragment);
            fragmentTransaction.commit();
        } else {
            Intent detail = new Intent(this, LexiqueDetailActivity.class);
            // LexiqueDetailActivity reads this same key and hands it to LexiqueDetailFragment.
            detail.putExtra("vnd.android.cursor.item/lexique", wordUri);
            startActivity(detail);
        }
    }
}
