/*
 * Lists the children of one parent constitution and hands clicks back to the hosting activity. The
 * parent id comes from the arguments set by newInstance or from saved state, and defaults to "1".
 * onViewCreated starts a cursor loader filtered by that parent; onLoadFinished swaps the cursor
 * into ConstitutionAdapter and switches from the progress bar to either the list or the empty
 * view. A click rebuilds a ConstitutionItem from its cursor row and calls one of the three
 * ConstitutionSelectionListener methods, which the host must implement because onAttach casts the
 * activity to it. Pull-to-refresh starts a constitution sync.
 */
package fr.brimetix.android.base.ui.constitution;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fr.brimetix.android.base.ui.BaseFragment;
import fr.brimetix.android.base.network.model.ConstitutionItem;
import fr.brimetix.android.base.network.service.ContentIntentService;
import fr.brimetix.android.base.provider.constitution.ConstitutionColumns;
import fr.brimetix.android.base.provider.constitution.ConstitutionCursor;
import fr.brimetix.android.base.provider.constitution.ConstitutionSelection;
import fr.brimetix.android.base.util.LogTags;
import fr.brimetix.android.lexique.R;

public class ConstitutionListFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = LogTags.tagFor(ConstitutionListFragment.class);

    private SwipeRefreshLayout swipeRefresh;
    private ProgressBar progressBar;
    private ListView listView;
    private View emptyView;

    private ConstitutionAdapter adapter;
    /**
     * Restored from saved state and written back only when valid; INVALID_POSITION means no row is
     * checked.
     */
    private int activatedPosition = AdapterView.INVALID_POSITION;
    /**
     * Set in onAttach and cleared in onDetach, so clicks that arrive while detached are dropped.
     */
    private ConstitutionSelectionListener listener;
    // id of the parent constitution whose children are listed, 1 by default
    private String parentId = String.valueOf(1);

    public ConstitutionListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.constituion_list_fragment, container, false);

        progressBar = view.findViewById(R.id.constitution_list_progress_bar);
        swipeRefresh = view.findViewById(R.id.constitution_list_container);
        listView = view.findViewById(R.id.constitution_list);
        emptyView = view.findViewById(R.id.constitution_empty);

        listView.setOnItemClickListener(this);
        swipeRefresh.setOnRefreshListener(this);

        // The adapter starts with no cursor; onLoadFinished supplies it.
        adapter = new ConstitutionAdapter(getContext(), null, 0);
        listView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The key is present only if a row was activated before the state was saved.
        if (savedInstanceState != null && savedInstanceState.containsKey("activated_position")) {
            int position = savedInstanceState.getInt("activated_position");
            if (position == AdapterView.INVALID_POSITION) {
                listView.setItemChecked(activatedPosition, false);
            } else {
                listView.setItemChecked(position, true);
            }
            activatedPosition = position;
        }

        // Hides the list and shows the progress bar until the first cursor arrives.
        setContentShown(false);
        // Initialize the loader
        Bundle mBundle = new Bundle();
        mBundle.putString("intent_constitution_prent_id", parentId);
        // Loader id 150 is fixed, so the loader survives view recreation and redelivers its last
        // cursor rather than querying again.
        LoaderManager.getInstance(this).initLoader(150, mBundle, this);
    }

    public static ConstitutionListFragment newInstance(ConstitutionItem parentConstitutionItem) {
        Bundle bundle = new Bundle();
        // put the constitutionId of the parent
        if (parentConstitutionItem != null) {
            // Without a parent item the bundle stays empty. onCreate then sets parentId to null,
            // because getString returns null for a missing key, and onCreateLoader maps that null
            // back to parent 1.
            bundle.putString("intent_constitution_prent_id", String.valueOf(parentConstitutionItem.constitutionId));
        }
        ConstitutionListFragment fragment = new ConstitutionListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        ConstitutionSelection builder = new ConstitutionSelection();
        if (args != null) {
            String constitutionParentId = args.getString("intent_constitution_prent_id");
            // A null or empty id selects parent 1. Otherwise the string must parse as an int: "12"
            // selects the children of 12, and a non-numeric value throws NumberFormatException.
            if (TextUtils.isEmpty(constitutionParentId)) {
                // default parent id
                builder.parentId(1);
            } else {
                builder.parentId(Integer.parseInt(constitutionParentId));
            }
        }
        String[] projection = ConstitutionColumns.PROJECTION;
        return new CursorLoader(getActivity(), builder.uri(), projection, builder.selection(), builder.selectionArgs(), null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // swapCursor does not close the old cursor, which stays owned by the loader that delivered
        // it.
        adapter.swapCursor(data);
        // Stops any refresh indicator that a pull started, since new data has now been delivered.
        swipeRefresh.setRefreshing(false);
        setContentShown(true);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.swapCursor(null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException unless the host activity implements
        // ConstitutionSelectionListener.
        listener = (ConstitutionSelectionListener) activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the parent id comes from the arguments. After recreation it comes from
        // the value that onSaveInstanceState wrote.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }

        if (savedInstanceState != null) {
            parentId = savedInstanceState.getString("intent_constitution_prent_id");
        }
    }

    /**
     * Shows the list content, or the progress bar while loading.
     *
     * @param shown
     */
    public void setContentShown(boolean shown) {
        if (shown) {
            // A CursorAdapter counts 0 both while its cursor is null and when the cursor has no
            // rows, so the empty view shows in both cases.
            swipeRefresh.setVisibility(View.VISIBLE);
            // the listView is visible, if there is at least one row
            boolean codeCategoryExists = adapter.getCount() != 0;
            // show the emptyView when the listView does not contain any row
            emptyView.setVisibility(codeCategoryExists ? View.GONE : View.VISIBLE);
            listView.setVisibility(codeCategoryExists ? View.VISIBLE : View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            swipeRefresh.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // This only starts the sync; the refresh indicator stays on until onLoadFinished next
        // runs.
        ContentIntentService.startConstitutionSync(getContext());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (activatedPosition != AdapterView.INVALID_POSITION) {
            outState.putInt("activated_position", activatedPosition);
        }
        outState.putString("intent_constitution_prent_id", parentId);
    }

    /**
     * Must be implemented by the activity hosting this fragment.
     */
    public interface ConstitutionSelectionListener {
        /**
         * A starter method for opening the list of constitution children.
         *
         * @param item
         */
        public void openChildren(ConstitutionItem item);

        /**
         * A starter method for opening the list of articles.
         *
         * @param item
         */
        public void openCode(ConstitutionItem item);

        /**
         * A starter method for opening the constitution detail.
         *
         * @param item
         */
        public void openDetail(ConstitutionItem item);
    }

    /**
     * Passes the clicked item to the listener: its detail if it has a text,
     * its articles if it has a code, else its children.
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Get the constitution item at this position
        ConstitutionCursor constitutionCursor = new ConstitutionCursor(adapter.getCursor());
        constitutionCursor.moveToPosition(position);
        ConstitutionItem constitutionItem = new ConstitutionItem(constitutionCursor);

        if (listener != null) {
            // For example, a row with empty text and codeId "3" goes to openCode, and a row with
            // neither goes to openChildren.
            if (TextUtils.isEmpty(constitutionItem.constitutionTexte)) {
                if (TextUtils.isEmpty(constitutionItem.codeId)) {
                    listener.openChildren(constitutionItem);
                } else {
                    listener.openCode(constitutionItem);
                }
            } else {
                listener.openDetail(constitutionItem);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so the detached fragment no longer holds it; onItemClick
        // checks for null.
        listener = null;
    }

}
