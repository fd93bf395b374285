/*
 * Loads one constitution row and shows its text, with a progress bar until the text is present.
 * onCreate fills the id, name and parent id from the arguments set by newInstance, or from saved
 * state. onViewCreated starts a cursor loader keyed by the id, and onLoadFinished turns the first
 * row into a ConstitutionItem and then refreshes the text and the visibility. onCreateView runs
 * the same two helpers, so a recreated view shows an item that was already loaded.
 */
package fr.brimetix.android.base.ui.constitution;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import fr.brimetix.android.base.ui.BaseFragment;
import fr.brimetix.android.base.network.model.ConstitutionItem;
import fr.brimetix.android.base.provider.constitution.ConstitutionColumns;
import fr.brimetix.android.base.provider.constitution.ConstitutionCursor;
import fr.brimetix.android.base.provider.constitution.ConstitutionSelection;
import fr.brimetix.android.base.util.LogTags;
import fr.brimetix.android.lexique.R;

/**
 * A {@link BaseFragment} containing a constitution details.
 */
public class ConstitutionDetailFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = LogTags.tagFor(ConstitutionDetailFragment.class);

    // Arguments for this Fragment
    private int constitutionId;
    private String constitutionNom;
    private String parentId;

    /**
     * Null until the loader delivers a row; both update helpers treat null the same as an empty
     * text.
     */
    private ConstitutionItem constitutionItem;

    private TextView textView;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.constitution_detail_fragment, container, false);

        textView = view.findViewById(R.id.constitution_detail_text);
        progressBar = view.findViewById(R.id.constitution_detail_progress);

        updateText();
        updateVisibility();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Initialize the loader
        Bundle mBundle = new Bundle();
        mBundle.putInt("intent_constitution_id", constitutionId);
        mBundle.putString("intent_constitution_prent_id", parentId);
        // Loader id 160 is fixed, so after recreation initLoader hands back the existing loader
        // and its last cursor instead of starting a new query.
        LoaderManager.getInstance(this).initLoader(160, mBundle, this);
    }

    private void updateText() {

        // A missing or empty text leaves whatever the view already shows.
        if (constitutionItem != null && !TextUtils.isEmpty(constitutionItem.constitutionTexte)) {
            textView.setText(constitutionItem.constitutionTexte);
        }
    }

    private void updateVisibility() {
        // The progress bar stays visible as long as the text is missing, including when the loaded
        // row has no text.
        if (constitutionItem == null || TextUtils.isEmpty(constitutionItem.constitutionTexte)) {
            textView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the three values as arguments under the same keys that onCreate reads back.
     */
    public static ConstitutionDetailFragment newInstance(int id, String constitutionNom, String parentId) {

        Bundle args = new Bundle();
        ConstitutionDetailFragment fragment = new ConstitutionDetailFragment();

        args.putInt("intent_constitution_id", id);
        args.putString("intent_constitution_nom", constitutionNom);
        args.putString("intent_constitution_prent_id", parentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The query filters on the constitution id. Without args, no id condition is added.
        ConstitutionSelection builder = new ConstitutionSelection();
        if (args != null) {
            builder.constitutionId(args.getInt("intent_constitution_id"));
        }
        String[] projection = ConstitutionColumns.PROJECTION;
        return new CursorLoader(getActivity(), builder.uri(), projection, builder.selection(), builder.selectionArgs(), null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // An empty cursor leaves the item null, so the progress bar stays visible.
        if (data.moveToFirst()) {
            ConstitutionCursor dataCursor = new ConstitutionCursor(data);
            constitutionItem = new ConstitutionItem(dataCursor);
            updateText();
            updateVisibility();
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the arguments stand in for saved state, so both paths read the same
        // keys; a missing id defaults to 0.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }

        if (savedInstanceState != null) {
            constitutionId = savedInstanceState.getInt("intent_constitution_id", 0);
            constitutionNom = savedInstanceState.getString("intent_constitution_nom");
            parentId = savedInstanceState.getString("intent_constitution_prent_id");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("intent_constitution_id", constitutionId);
        outState.putString("intent_constitution_nom", constitutionNom);
    }
}
