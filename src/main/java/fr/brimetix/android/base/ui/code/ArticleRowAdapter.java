/*
 * Renders article rows from a cursor in two layouts: rows whose article_type equals "titre" use
 * the heading layout, and every other row uses the article layout. getRowType makes this choice
 * per row. Both getItemViewType and newView rely on it, so recycled views always carry the holder
 * fields that bindView fills. bindView wraps each row in an ArticleItem. Article rows show the
 * number and content; heading rows show the ArticleDisplay title and a subtitle chosen by
 * ArticleDisplay.contentStrategy, cut to 50 characters.
 */
package fr.brimetix.android.base.ui.code;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import fr.brimetix.android.base.network.model.ArticleItem;
import fr.brimetix.android.base.provider.article.ArticleCursor;
import fr.brimetix.android.base.util.LogTags;
import fr.brimetix.android.lexique.R;

public class ArticleRowAdapter extends CursorAdapter {
    private static final String TYPE_TITRE = "titre";
    private static final int ROW_TYPE_TITRE = 0;
    private static final int ROW_TYPE_ARTICLE = 1;
    private static final int ROW_TYPE_COUNT = 2;
    /**
     * Compared against ArticleDisplay.contentStrategy in bindView; any other value produces no
     * subtitle.
     */
    private static final int CONTENT_STRATEGY_EXTRACT = 0;
    private static final int CONTENT_STRATEGY_ALL = 1;
    private static final String TAG = LogTags.tagFor(ArticleRowAdapter.class);

    /**
     * Only the pair of fields matching the row's layout is set by newView; the other pair stays
     * null.
     */
    static class ViewHolder {
        public TextView articleTitle;
        public TextView articleSubtitle;

        public TextView titreTitle;
        public TextView titreSubtitle;
    }

    public ArticleRowAdapter(Context context, Cursor c, String nameOfTheColumn) {
        super(context, c);
    }

    private int getRowType(Cursor cursor) {
        ArticleCursor articleCursor = new ArticleCursor(cursor);
        // A null or any other type value makes the row an ordinary article row.
        String articleType = articleCursor.getStringOrNull("article_type");
        if (TextUtils.equals(articleType, TYPE_TITRE)) {
            return ROW_TYPE_TITRE;
        }

        return ROW_TYPE_ARTICLE;
    }
    @Override
    public int getItemViewType(int position) {
        // Positions the adapter's shared cursor at this row so getRowType reads that row's type.
        final Cursor item = (Cursor) getItem(position);
        return getRowType(item);
    }

    @Override
    public int getViewTypeCount() {
        // Two types give the ListView separate recycling pools, so a heading view is never rebound
        // as an article row.
        return ROW_TYPE_COUNT;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view;
        ViewHolder holder = new ViewHolder();
        LayoutInflater inflater = LayoutInflater.from(context);

        if (getRowType(cursor) != ROW_TYPE_TITRE) {
            view = inflater.inflate(R.layout.code_article_row, parent, false);
            holder.articleTitle = view.findViewById(R.id.code_article_title);
            holder.articleSubtitle = view.findViewById(R.id.code_article_subtitle);
        }
        else {
            view = inflater.inflate(R.layout.code_titre_row, parent, false);
            holder.titreTitle = view.findViewById(R.id.code_titre_title);
            holder.titreSubtitle = view.findViewById(R.id.code_titre_subtitle);
        }

        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The view comes from newView for the same row type, so the holder fields used below are
        // the ones that were set.
        ViewHolder holder = (ViewHolder) view.getTag();
        ArticleCursor articleCursor = new ArticleCursor(cursor);
        ArticleItem article = new ArticleItem(articleCursor);

        String title = null, subtitle = null;
        if (getRowType(cursor) != ROW_TYPE_TITRE) {
            title = article.articleNumero;
            subtitle = article.articleContenu;

            holder.articleTitle.setText(title);
            holder.articleSubtitle.setText(subtitle);
        }
        else {
            title = ArticleDisplay.title(article);
            // The subtitle is taken from the article content
            int contentStrategy = ArticleDisplay.contentStrategy(article);
            switch (contentStrategy) {
                case CONTENT_STRATEGY_ALL:
                    subtitle = article.articleContenu;
                    break;

                case CONTENT_STRATEGY_EXTRACT:
                    if (!TextUtils.isEmpty(article.articleContenu)) {
                        // Example: "Titre I : Souveraineté" gives the subtitle "Souveraineté";
                        // with several separators only the second piece is kept, so "A : B : C"
                        // gives "B".
                        String[] splitTitre = article.articleContenu.split(" : ");
                        if (splitTitre.length > 1) {
                            subtitle = splitTitre[1];
                        } else {
                            // Tried only when " : " does not split the content; "Titre II -
                            // Dispositions" gives "Dispositions", and content with neither
                            // separator gets no subtitle.
                            splitTitre = article.articleContenu.split(" - ");
                            if (splitTitre.length > 1) {
                                subtitle = splitTitre[1];
                            }
                        }
                    }
                    break;

                default:
                    subtitle = null;
                    break;
            }
            // Keep at most 50 characters
            if (subtitle != null) {
                int maxCharacterCount = 50;
                int length = subtitle.length();
                length = (length > maxCharacterCount) ? maxCharacterCount : length;
                subtitle = subtitle.substring(0, length);
            }
            holder.titreTitle.setText(title);
            holder.titreSubtitle.setText(subtitle);
        }
    }
}
