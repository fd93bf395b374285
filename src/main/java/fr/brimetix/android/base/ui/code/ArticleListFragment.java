/*
 * Lists the articles of one code that sit under a given parent article, one level of a hierarchy.
 * newInstance packs the code id, parent id, two-pane flag and title into arguments, and onCreate
 * copies them into fields. onViewCreated hides the content and restarts the loader with the code
 * id and parent id. onCreateLoader selects rows matching that code and parent, using parent 0 when
 * no parent is given. onLoadFinished hands the cursor to ArticleRowAdapter and shows either the
 * list or the empty view. A click turns the row into an ArticleItem and passes it, with the code
 * id, to the hosting activity.
 */
package fr.brimetix.android.base.ui.code;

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

import fr.brimetix.android.base.network.model.ArticleItem;
import fr.brimetix.android.base.network.model.ConstitutionItem;
import fr.brimetix.android.base.provider.article.ArticleColumns;
import fr.brimetix.android.base.provider.article.ArticleCursor;
import fr.brimetix.android.base.provider.article.ArticleSelection;
import fr.brimetix.android.base.ui.BaseFragment;
import fr.brimetix.android.base.util.LogTags;
import fr.brimetix.android.lexique.R;

public class ArticleListFragment extends BaseFragment implements
        AdapterView.OnItemClickListener,
        LoaderManager.LoaderCallbacks<Cursor> {
    private final static String TAG = LogTags.tagFor(ArticleListFragment.class);
    private static final String ARG_CODE_ID = "codeId";
    private static final String ARG_PARENT_ID = "parentId";
    private static final String ARG_TWO_PANE = "intent_key_two_pane";
    private static final String ARG_PARENT_TITLE = "intent_key_parent_tile";
    /**
     * Saved-state key for the clicked row; it is written only when a row has been activated.
     */
    private static final String STATE_ACTIVATED_POSITION = "activated_position";
    /**
     * Loader id shared by onViewCreated, which restarts it, and onCreateLoader, which builds its
     * query.
     */
    private static final int ARTICLES_BY_CODE_AND_PARENT_LOADER = 130;

    /**
     * The hosting activity must implement this; onAttach throws IllegalStateException otherwise.
     */
    public interface OnArticleSelectedListener {
        public void onArticleSelected(ArticleItem article, int codeId);
    }

    private ProgressBar progressBar;
    private View listContainer;
    private ListView listView;
    private View emptyView;

    /**
     * No-op listener used before attach and after onDetach(), so a click never reaches a null listener.
     */
    private static OnArticleSelectedListener EMPTY_CALLBACKS = new OnArticleSelectedListener() {
        public void onArticleSelected(ArticleItem article, int codeId) {
        }
    };
    /**
     * Holds the no-op listener until onAttach installs the activity, and again after onDetach.
     */
    private OnArticleSelectedListener listener = EMPTY_CALLBACKS;
    private ArticleRowAdapter adapter;

    /**
     * INVALID_POSITION means no row is activated; onItemClick sets it and onSaveInstanceState
     * persists it.
     */
    private int activatedPosition = ListView.INVALID_POSITION;
    /**
     * Stays 0 when no arguments are supplied, and 0 is then used as the code filter.
     */
    private int codeId = 0;

    private boolean twoPane = false;
    /**
     * Decimal string form of the parent article id; it is null for lists built from a
     * ConstitutionItem, which therefore load top-level rows.
     */
    private String parentId;
    private String parentTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.code_list_fragment, container, false);

        progressBar = rootView.findViewById(R.id.code_progress_bar);
        listContainer = rootView.findViewById(R.id.code_list_container);
        listView = rootView.findViewById(R.id.code_list);
        emptyView = rootView.findViewById(R.id.code_empty);
        // The adapter starts without a cursor, so getCount is 0 until the first load is delivered.
        adapter = new ArticleRowAdapter(getActivity(), null, null);
        listView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // swapCursor does not close the previous cursor; the CursorLoader owns the cursors it
        // delivers and closes them itself.
        adapter.swapCursor(cursor);

        // Shows the list when the new cursor has rows, and the empty view otherwise.
        setContentShown(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        listView.setOnItemClickListener(this);
        if (savedInstanceState != null) {
            // Restore the previously serialized activated item position.
            if (savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
                int pos = savedInstanceState.getInt(STATE_ACTIVATED_POSITION);
                if (pos == ListView.INVALID_POSITION) listView.setItemChecked(activatedPosition, false);
                else listView.setItemChecked(pos, true);

                // Restored before the loader runs, so the checked row is re-applied to the list
                // before its data arrives.
                activatedPosition = pos;
            }
        }

        // Shows the progress bar until onLoadFinished calls setContentShown(true).
        setContentShown(false);

        // Parent id is 0 by default.
        Bundle b = new Bundle();
        b.putInt(ARG_CODE_ID, codeId);
        b.putString(ARG_PARENT_ID, parentId);
        // restartLoader drops any existing loader with this id, so every new view runs a fresh
        // query with the current codeId and parentId.
        LoaderManager.getInstance(this).restartLoader(
                ARTICLES_BY_CODE_AND_PARENT_LOADER, b, this);

        // Set the two pane choice mode
        int choiceMode = twoPane ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE;
        listView.setChoiceMode(choiceMode);
    }

    /**
     * Stores the parent id as a string, for example articleId 42 becomes "42"; onCreateLoader
     * parses it back with Long.parseLong.
     */
    public static ArticleListFragment newInstance(ArticleItem article, int codeId, boolean twoPane) {
        Bundle b = new Bundle();
        b.putInt(ARG_CODE_ID, codeId);
        if (article != null)
            b.putString(ARG_PARENT_ID, "" + article.articleId);
        b.putBoolean(ARG_TWO_PANE, twoPane);
        b.putString(ARG_PARENT_TITLE, ArticleDisplay.title(article));

        ArticleListFragment f = new ArticleListFragment();
        f.setArguments(b);

        return f;
    }

    /**
     * Adds no parent id, so the list shows the code's top-level articles (parent 0), titled with
     * the constitution name.
     */
    public static ArticleListFragment newInstance(ConstitutionItem article, int codeId, boolean twoPane) {
        Bundle b = new Bundle();
        b.putInt(ARG_CODE_ID, codeId);
        b.putBoolean(ARG_TWO_PANE, twoPane);
        if (article != null)
            b.putString(ARG_PARENT_TITLE, article.constitutionNom);

        ArticleListFragment f = new ArticleListFragment();
        f.setArguments(b);

        return f;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume, so the activity title matches this level again when the user
        // comes back to it.
        if (!TextUtils.isEmpty(parentTitle)) getActivity().setTitle(parentTitle);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // onViewCreated always passes its bundle to restartLoader, so args is not null here.
        final int codeId = args.getInt(ARG_CODE_ID);
        final String parentId = args.getString(ARG_PARENT_ID);

        ArticleSelection where = new ArticleSelection();
        where.whereCodeId(codeId);
        where.and();
        // Example: a null or empty parentId selects parent 0 (top level), while "42" selects
        // parent 42.
        if (TextUtils.isEmpty(parentId)) where.whereParentId(0L);
        else where.whereParentId(Long.parseLong(parentId));

        String[] projection = ArticleColumns.PROJECTION;
        CursorLoader loader = new CursorLoader(getActivity(),
                where.uri(), projection, where.selection(), where.selectionArgs(), null);

        return loader;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference before the loader closes the cursor.
        adapter.swapCursor(null);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof OnArticleSelectedListener))
            throw new IllegalStateException("Activity must implement fragment's callbacks.");

        // The listener is the activity itself, so clicks reach it only while the fragment is
        // attached.
        this.listener = (OnArticleSelectedListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Read arguments
        Bundle args = getArguments();
        if (args != null) {
            codeId = args.getInt(ARG_CODE_ID);
            // The containsKey checks leave the field defaults in place when newInstance did not
            // set a key, for example no parent id from the ConstitutionItem overload.
            if (args.containsKey(ARG_TWO_PANE))
                twoPane = args.getBoolean(ARG_TWO_PANE, false);
            if (args.containsKey(ARG_PARENT_ID))
                parentId = args.getString(ARG_PARENT_ID);
            if (args.containsKey(ARG_PARENT_TITLE))
                parentTitle = args.getString(ARG_PARENT_TITLE);
        }
    }


    /**
     * Control whether the list is being displayed. You can make it not
     * displayed if you are waiting for the initial data to show in it. During
     * this time an indeterminant progress indicator will be shown instead.
     *
     * @param shown If true, the list view is shown; if false, the progress
     *              indicator.
     */
    public void setContentShown(boolean shown) {
        if (shown) {
            listContainer.setVisibility(View.VISIBLE);
            // Example: a load returning 0 rows shows emptyView and hides the list; 5 rows do the
            // reverse. A null adapter also counts as empty.
            boolean listShown = adapter != null && adapter.getCount() != 0;
            emptyView.setVisibility(listShown ? View.GONE : View.VISIBLE);
            listView.setVisibility(listShown ? View.VISIBLE : View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            listContainer.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is stored before the first click, so after recreation onViewCreated finds no key
        // and leaves the list unchecked.
        if (activatedPosition != ListView.INVALID_POSITION) {
            // Serialize and persist the activated item position.
            outState.putInt(STATE_ACTIVATED_POSITION, activatedPosition);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view,
                            int position,
                            long id) {
        // CursorAdapter.getItem returns the adapter's cursor moved to this position; it is only
        // read here, never closed.
        Cursor cursor = (Cursor) adapter.getItem(position);
        ArticleCursor articleCursor = new ArticleCursor(cursor);

        ArticleItem article = new ArticleItem(articleCursor);
        // Recorded before the callback, so the position survives even if the activity replaces
        // this fragment in response.
        activatedPosition = position;
        listener.onArticleSelected(article, codeId);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, clicks go to the no-op listener instead of the old activity.
        listener = EMPTY_CALLBACKS;
    }
}
