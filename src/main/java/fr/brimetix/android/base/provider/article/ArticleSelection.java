/*
 * Builds an article query by chaining where-methods, each passing one column name and its values
 * to addEquals, while getContentUri points the builder at the article URI.
 */
package fr.brimetix.android.base.provider.article;

import android.net.Uri;

import fr.brimetix.android.base.provider.base.QueryBuilder;

/**
 * Selection for the {@code article} table.
 */
public class ArticleSelection extends QueryBuilder<ArticleSelection> {
    /**
     * Returns this so that further conditions can be chained.
     */
    public ArticleSelection whereCodeId(Integer... value) {
        addEquals("code_id", value);
        return this;
    }


    public ArticleSelection whereArticleId(Long... value) {
        addEquals("article_id", value);
        return this;
    }


    public ArticleSelection whereParentId(Long... value) {
        addEquals("parent_id", value);
        return this;
    }


    @Override
    protected Uri getContentUri() {
        return ArticleColumns.CONTENT_URI;
    }
}
