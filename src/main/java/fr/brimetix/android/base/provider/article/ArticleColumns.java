/*
 * Holds the content URI and the full column list for the article table, which the article
 * selection and values classes use.
 */
package fr.brimetix.android.base.provider.article;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Columns for the {@code article} table.
 */
public class ArticleColumns implements BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://fr.brimetix.android.lexique.provider/article");

    /**
     * Ten column names, with _id first.
     */
    public static final String[] PROJECTION = {"_id", "article_contenu", "article_date_update", "article_id", "article_numero",
            "article_numero_concat", "article_type", "code_id", "parent_id", "article_position"
    };
}
