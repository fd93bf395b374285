/*
 * Shows a single constitution's detail when there is no detail pane beside the list. createIntent
 * packs the id, name and parent id into extras. onCreate reads them back, titles the screen with
 * the name and, on first creation, places a ConstitutionDetailFragment built from the same values;
 * a restored instance keeps the fragment the manager brings back. A banner ad is requested in
 * constitution_detail_adView.
 */
package fr.brimetix.android.base.ui.constitution;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import fr.brimetix.android.base.amazon.AmazonDialogFragment;
import fr.brimetix.android.base.ui.BaseActivity;
import fr.brimetix.android.lexique.R;

public class ConstitutionDetailActivity extends BaseActivity {

    private String constitutionNom;
    private int constitutionId;
    private String parentId;
    private AdView adView;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.constitution_detail_activity);

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();
        // Without extras the fields keep their defaults: id 0, a null name and a null parent id,
        // and the title is left unchanged.
        if (bundle != null) {
            constitutionId = bundle.getInt("intent_constitution_id");
            constitutionNom = bundle.getString("intent_constitution_nom");
            // This key must match exactly the one written in createIntent and read by
            // ConstitutionDetailFragment.
            parentId = bundle.getString("intent_constitution_prent_id");
            setTitle(constitutionNom);
        }

        // This runs only on first creation; after rotation the fragment manager restores the
        // existing fragment into detail_content_frame.
        if (savedInstanceState == null) {
            // Create the detail fragment and add it to the activity using a fragment transaction.
            ConstitutionDetailFragment constitutionDetailFragment = ConstitutionDetailFragment.newInstance(constitutionId, constitutionNom, parentId);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.detail_content_frame, constitutionDetailFragment);
            fragmentTransaction.commit();
        }
        adView = findViewById(R.id.constitution_detail_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * When the up button is pressed, go back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // when it's up button, handle it as a back press
        if (menuItem.getItemId() == android.R.id.home) {
            // Up behaves like Back here, returning to whichever screen started this activity
            // instead of to a fixed parent.
            onBackPressed();
            return true;
        }
        // As in ConstitutionActivity, the basket dialog is shown and the event still reaches the
        // superclass.
        if (menuItem.getItemId() == R.id.basket) {
            // Setup the AmazonDialogFragment
            final AmazonDialogFragment fragment = AmazonDialogFragment.newConstitutionInstance();
            fragment.show(getSupportFragmentManager());
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Get intent using the parameters
     * @param context
     * @param id
     * @param constitutionNom
     * @param parentId
     *
     * @return an Intent
     */
    public static Intent createIntent(Activity context, int id, String constitutionNom, String parentId) {
        Intent intent = new Intent(context, ConstitutionDetailActivity.class);
        intent.putExtra("intent_constitution_id", id);
        intent.putExtra("intent_constitution_nom", constitutionNom);
        intent.putExtra("intent_constitution_prent_id", parentId);
        return intent;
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
