/*
 * Collects article column values through chained setters into the inherited ContentValues, keyed
 * by the names in ArticleColumns.PROJECTION. The insert method inherited from BaseValues then
 * sends them to the article content URI. Setting the same column twice keeps only the last value.
 */
package fr.brimetix.android.base.provider.article;

import android.net.Uri;

import java.util.Date;

import fr.brimetix.android.base.provider.base.BaseValues;

/**
 * Data class that holds (but does not own) values that can be inserted into
 * the {@code article} table.
 */
public class ArticleValues extends BaseValues {
    @Override
    public Uri getContentUri() {
        return ArticleColumns.CONTENT_URI;
    }

    public ArticleValues setCodeId(Integer value) {
        values.put("code_id", value);
        return this;
    }

    public ArticleValues setArticleId(Long value) {
        values.put("article_id", value);
        return this;
    }

    public ArticleValues setContent(String value) {
        values.put("article_contenu", value);
        return this;
    }

    /**
     * Stores the date as epoch milliseconds from Date.getTime, for example 1000 for one second
     * after the epoch, and a null date is written as an explicit NULL rather than left out of the
     * values.
     */
    public ArticleValues setDateUpdate(Date value) {
        values.put("article_date_update", value == null ? null : value.getTime());
        return this;
    }

    public ArticleValues setPosition(Long value) {
        values.put("article_position", value);
        return this;
    }

    public ArticleValues setNumero(String value) {
        values.put("article_numero", value);
        return this;
    }

    public ArticleValues setParentId(Long value) {
        values.put("parent_id", value);
        return this;
    }

    public ArticleValues setNumeroConcat(String value) {
        values.put("article_numero_concat", value);
        return this;
    }

    public ArticleValues setType(String value) {
        values.put("article_type", value);
        return this;
    }
}
