/*
 * Full-screen detail screen, used when the word list has no detail pane. On first creation it
 * copies the word URI from its intent into a new LexiqueDetailFragment and loads a banner ad. Its
 * menu offers an Up arrow and a basket item that opens AmazonDialogFragment.
 */
package fr.brimetix.android.base.ui.lexique;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import fr.brimetix.android.base.ui.BaseActivity;
import fr.brimetix.android.base.amazon.AmazonDialogFragment;
import fr.brimetix.android.lexique.R;

public class LexiqueDetailActivity extends BaseActivity {

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lexique_detail_activity);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Skipped on recreation, where the fragment manager restores the detail fragment with its
        // arguments.
        if (savedInstanceState == null) {
            Bundle detailIntentExtras = getIntent().getExtras();
            // Without extras no detail fragment is added and the frame stays empty.
            if (null != detailIntentExtras) {
                Parcelable wordOrUri = detailIntentExtras.getParcelable("vnd.android.cursor.item/lexique");
                Bundle arguments = new Bundle();
                arguments.putParcelable("vnd.android.cursor.item/lexique", wordOrUri);
                LexiqueDetailFragment detailFragment = new LexiqueDetailFragment();
                detailFragment.setArguments(arguments);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.detail_content_frame, detailFragment);
                fragmentTransaction.commit();
            }
        }

        // The banner is requested on every creation, including after rotation.
        adView = findViewById(R.id.lexique_detail_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Up is handled as Back, so it closes this screen rather than launching a parent activity.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.basket) {
            AmazonDialogFragment ad = new AmazonDialogFragment();
            ad.show(getSupportFragmentManager());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Adds the menu that holds the basket item handled above.
        inflater.inflate(R.menu.amazon_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
