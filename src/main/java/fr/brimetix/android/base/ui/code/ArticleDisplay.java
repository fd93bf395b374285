/*
 * Decides from an article's number and type how its row is titled and what a tap on it opens.
 */
package fr.brimetix.android.base.ui.code;

import fr.brimetix.android.base.network.model.ArticleItem;

/**
 * Tells how an article row of a code is shown and handled.
 */
public class ArticleDisplay {

    /**
     * The title of a heading: null for no article, else its articleNumero.
     */
    public static String title(ArticleItem article) {
        return article == null ? null : article.articleNumero;
    }

    /**
     * 1 for an article, whose detail opens; 0 for a heading or no article, whose rows underneath
     * are listed.
     */
    public static int contentStrategy(ArticleItem article) {
        // TYPE_ARTICLE sits on the left of equals, so a null articleType also gives 0.
        return article != null && ArticleItem.TYPE_ARTICLE.equals(article.articleType) ? 1 : 0;
    }
}
