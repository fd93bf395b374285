/*
 * Shows the text of one article on a detail screen. onCreate reads the article id from saved state
 * or from the fragment arguments. onViewCreated puts that id in a bundle and passes it to the
 * loader. onCreateLoader turns the id into an ArticleSelection and a CursorLoader on its URI.
 * onLoadFinished reads the first row into an ArticleItem, then shows the content text, or keeps
 * the progress bar visible when the content is empty.
 */
package fr.brimetix.android.base.ui.code;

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

import fr.brimetix.android.base.network.model.ArticleItem;
import fr.brimetix.android.base.provider.article.ArticleColumns;
import fr.brimetix.android.base.provider.article.ArticleCursor;
import fr.brimetix.android.base.provider.article.ArticleSelection;
import fr.brimetix.android.base.ui.BaseFragment;
import fr.brimetix.android.base.util.LogTags;
import fr.brimetix.android.lexique.R;

/**
 * A fragment representing a single Article detail screen.
 */
public class ArticleDetailFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private final static String TAG = LogTags.tagFor(ArticleDetailFragment.class);
    private static final String ARG_ARTICLE_ID = "intent_article_id";
    /**
     * Identifies this loader within the fragment's LoaderManager; onCreateLoader and
     * onLoadFinished both switch on it and ignore any other id.
     */
    private static final int ARTICLES_BY_ID_LOADER = 203;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ArticleDetailFragment() {
    }

    /**
     * Last row read by onLoadFinished; stays null until the first load finishes.
     */
    private ArticleItem article;
    /**
     * Stays 0 when onCreate finds no saved state and no arguments, or finds a bundle without the
     * key.
     */
    private int articleId;
    private TextView contentText;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.code_detail_fragment, container, false);
        contentText = rootView.findViewById(R.id.code_detail_text);
        progressBar = rootView.findViewById(R.id.code_detail_progress);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // articleId was set in onCreate() from saved state or arguments. The bundle carries it to
        // onCreateLoader.
        Bundle b = new Bundle();
        b.putInt(ARG_ARTICLE_ID, articleId);

        // initLoader reuses a loader that already exists under this id, for example after a
        // configuration change, and then ignores the bundle; onCreateLoader runs only when none
        // exists.
        LoaderManager.getInstance(this).initLoader(
                ARTICLES_BY_ID_LOADER, b, this);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case ARTICLES_BY_ID_LOADER: {
                // An empty cursor changes nothing, so both views keep whatever visibility they
                // already have.
                if (cursor.moveToFirst()) {
                    ArticleCursor articleCursor = new ArticleCursor(cursor);

                    article = new ArticleItem(articleCursor);

                    if (!TextUtils.isEmpty(article.articleContenu)) {
                        contentText.setText(article.articleContenu);
                    }

                    // Empty content keeps the progress bar showing instead of a blank text view.
                    if (article != null && !TextUtils.isEmpty(article.articleContenu)) {
                        contentText.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    } else {
                        contentText.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                break;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> loader = null;

        switch (id) {
            case ARTICLES_BY_ID_LOADER: {
                ArticleSelection where = new ArticleSelection();
                // args is null only if the loader was started without a bundle; in that case no
                // article id condition is added to the selection.
                if (args != null) {
                    where.whereArticleId((long) args.getInt(ARG_ARTICLE_ID));
                }

                // A null sort order leaves row order to the provider; only the first row is read.
                loader = new CursorLoader(getContext(),
                        where.uri(), ArticleColumns.PROJECTION, where.selection(), where.selectionArgs(), null);
                break;
            }
        }

        return loader;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no saved state, getArguments() is read instead. Both sources use the ARG_ARTICLE_ID key.
        if (savedInstanceState == null) savedInstanceState = getArguments();
        if (savedInstanceState != null) {
            articleId = savedInstanceState.getInt(ARG_ARTICLE_ID);
        }
    }

}
