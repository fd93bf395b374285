package androidx.core.app;

import fr.brimetix.android.base.network.model.ArticleItem;

/**
 * Tells how an article row of a code is shown and handled.
 */
public class c_2 {

    /**
     * The title of a heading: null for no article, else its articleNumero.
     */
    public static String a(ArticleItem article) {
        return article == null ? null : article.articleNumero;
    }

    /**
     * 1 for an article, whose detail opens; 0 for a heading or no article, whose rows underneath
     * are listed.
     */
    public static int b(ArticleItem article) {
        return article != null && ArticleItem.TYPE_ARTICLE.equals(article.articleType) ? 1 : 0;
    }
}
