package fr.brimetix.android.base.ui.lexique;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import fr.brimetix.android.base.ui.BaseFragment;
import fr.brimetix.android.base.amazon.AmazonDialogFragment;
import fr.brimetix.android.base.util.LogTags;
import fr.brimetix.android.base.network.service.ContentIntentService;
import fr.brimetix.android.base.provider.lexique.LexiqueTable;
import fr.brimetix.android.base.provider.lexique.WordQuery;
import fr.brimetix.android.lexique.R;

/**
 * A list fragment representing a list of Words. This fragment
 * also supports tablet devices by allowing list items to be given an
 * 'activated' state upon selection. This helps indicate which item is
 * currently being viewed in a {@link LexiqueDetailFragment}.
 * <p/>
 * Activities containing this fragment MUST implement the {@link LexiqueListCallbacks}
 * interface.
 */
public class LexiqueListFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener {

    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of item
     * selections.
     */
    public interface LexiqueListCallbacks {
        /**
         * Callback for when an item has been selected.
         */
        public void onWordSelected(Uri wordUri);
    }

    private static final String TAG = LogTags.tagFor(LexiqueListFragment.class);
    /**
     * Placeholder that keeps callbacks non-null. It is used before attach and set again by onDetach().
     */
    private static LexiqueListCallbacks NO_OP_CALLBACKS = new LexiqueListCallbacks() {
        @Override
        public void onWordSelected(Uri wordUri) {
        }
    };
    private LexiqueCursorAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;
    private ProgressBar progressBar;
    private Button suggestButton;
    private View emptyView;
    private ListView listView;
    private AdView adView;
    private LexiqueListCallbacks callbacks = NO_OP_CALLBACKS;
    /**
     * Set from saved state in onViewCreated and by onItemClick.
     */
    private int selectedPosition = ListView.INVALID_POSITION;
    /**
     * Package-visible so the suggest dialog can prefill its text. Null until a query is typed or
     * restored.
     */
    String searchQuery;

    /**
     * Mandatory empty constructor for the fragment manager
     * to instantiate the {@link Fragment} (e.g. upon screen orientation changes).
     */
    public LexiqueListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (savedInstanceState != null) {
            searchQuery = savedInstanceState.getString("current_search");
        }

        // The first load uses the restored search, if any; an empty or null one is no filter.
        Bundle loaderArgs = new Bundle();
        loaderArgs.putString("loader query", searchQuery);
        LoaderManager.getInstance(this).initLoader(100, loaderArgs, this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof LexiqueListCallbacks)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
        callbacks = (LexiqueListCallbacks) activity;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.lexique_list_fragment, container, false);
        progressBar = view.findViewById(R.id.lexique_progress_bar);
        swipeRefresh = view.findViewById(R.id.lexique_list_container);
        listView = view.findViewById(R.id.lexique_list);
        emptyView = view.findViewById(R.id.lexique_empty);
        suggestButton = view.findViewById(R.id.lexique_suggest);
        adView = view.findViewById(R.id.lexique_list_adView);
        swipeRefresh.setOnRefreshListener(this);

        listView.setOnItemClickListener(this);

        // Starts with no cursor; rows appear once onLoadFinished swaps one in.
        adapter = new LexiqueCursorAdapter(getActivity(), R.layout.lexique_row, null, 0);
        listView.setAdapter(adapter);

        suggestButton.setOnClickListener(new OpenSuggestClickListener(this));

        // Single choice only on tablets, so the row shown in the detail pane can stay checked.
        int choiceMode = ListView.CHOICE_MODE_NONE;
        if (getResources().getBoolean(R.bool.is_tablet)) {
            choiceMode = ListView.CHOICE_MODE_SINGLE;
        }
        listView.setChoiceMode(choiceMode);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu optionsMenu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_options_menu, optionsMenu);
        final SearchView searchView = (SearchView) optionsMenu.findItem(R.id.search_lexique).getActionView();
        searchView.setQueryHint(getContext().getString(R.string.lexique_search_hint));
        // Restores a saved search without submitting it (false) and drops focus from the field.
        if (!TextUtils.isEmpty(searchQuery)) {
            searchView.setQuery(searchQuery, false);
            searchView.clearFocus();
        }
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Only basket is handled here. Other items return false and are left to other handlers.
        if (id == R.id.basket) {
            AmazonDialogFragment ad = new AmazonDialogFragment();
            ad.show(getActivity().getSupportFragmentManager());
            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The key is missing when nothing was selected, because onSaveInstanceState() saves only valid positions.
        if (savedInstanceState != null && savedInstanceState.containsKey("activated_position")) {
            int activatedPosition = savedInstanceState.getInt("activated_position");
            if (activatedPosition == ListView.INVALID_POSITION) {
                listView.setItemChecked(selectedPosition, false);
            } else {
                listView.setItemChecked(activatedPosition, true);
            }
            selectedPosition = activatedPosition;
        }
        // Shows the progress bar until the first load finishes.
        setContentShown(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference on detach so later callbacks do nothing.
        callbacks = NO_OP_CALLBACKS;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        WordQuery query = new WordQuery();
        String queryString = args.getString("loader query");
        // A null or empty query loads every word; otherwise WordQuery narrows the list by the
        // text.
        if (!TextUtils.isEmpty(queryString)) {
            query.search(queryString);
        }
        String[] projection = LexiqueTable.projection;
        String selection = query.selection();
        String[] selectionArgs = query.selectionArgs();
        Uri contentUri = query.uri();
        // LOCALIZED collation sorts words by the device locale rather than by byte order.
        return new CursorLoader(getActivity(), contentUri, projection, selection, selectionArgs, "lexique_mot COLLATE LOCALIZED ASC");
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Detaches the cursor from the adapter once the loader resets.
        adapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        adapter.swapCursor(cursor);
        swipeRefresh.setRefreshing(false);
        // Jumps back to the top after every load, for example after a new search.
        listView.setSelection(0);
        // The load is done: the progress bar gives way to either the list or the empty view.
        setContentShown(true);
    }

    /**
     * True shows results, with the list or the empty view chosen by the adapter count. False shows
     * only the progress bar.
     */
    public void setContentShown(boolean shown) {

        if (shown) {
            swipeRefresh.setVisibility(View.VISIBLE);
            boolean isEmpty = adapter == null || adapter.getCount() == 0;
            emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            listView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            swipeRefresh.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // Only starts a sync. The refresh spinner is cleared only in onLoadFinished.
        ContentIntentService.startLexiqueSync(getContext());
    }

    /**
     * Restarts loader 100 only when the text differs from searchQuery. For example, "ab" followed
     * by "ab" does not reload. Always returns true.
     */
    @Override
    public boolean onQueryTextChange(String query) {

        Bundle args = new Bundle();
        args.putString("loader query", query);

        // When both values are null there is nothing to change.
        if (searchQuery != null || query != null) {
            if (searchQuery == null || !searchQuery.equals(query)) {
                // searchQuery is updated even when isAdded() is false and no restart happens, so the
                // same text will not trigger a restart later.
                if (isAdded()) {
                    LoaderManager.getInstance(this).restartLoader(100, args, this);
                }
                searchQuery = query;
            }
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return onQueryTextChange(query);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back as "current_search" in onCreate(); a null value is allowed.
        outState.putString("current_search", searchQuery);
        if (selectedPosition != ListView.INVALID_POSITION) {
            outState.putInt("activated_position", selectedPosition);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View view, int position, long id) {

        // The row id is appended to the content URI and parsed back by LexiqueDetailFragment. For
        // example, id 42 gives ".../42".
        Uri wordUri = Uri.withAppendedPath(LexiqueTable.CONTENT_URI, Long.toString(id));
        selectedPosition = position;
        callbacks.onWordSelected(wordUri);
    }

}
