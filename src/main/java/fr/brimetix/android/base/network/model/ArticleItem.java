/*
 * Holds one article as exchanged in JSON and as stored locally. Gson fills the annotated fields
 * from server keys, and the constructor rebuilds an item from a database cursor row. The
 * toContentValues variants turn an item back into ArticleValues for insertion, optionally stamped
 * with a code id. The update date moves as a yyyy-MM-dd string in both directions.
 */
package fr.brimetix.android.base.network.model;

import com.google.gson.annotations.SerializedName;

import fr.brimetix.android.base.provider.article.ArticleCursor;
import fr.brimetix.android.base.provider.article.ArticleValues;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ArticleItem {
    public static final String TYPE_TITLE = "titre";
    public static final String TYPE_ARTICLE = "article";

    @SerializedName("article_id")
    public int articleId;

    @SerializedName("article_type")
    public String articleType;

    @SerializedName("article_contenu")
    public String articleContenu;

    @SerializedName("article_numero")
    public String articleNumero;

    /**
     * Boxed, so a missing or null JSON position stays null, while the int ids are left at 0 by
     * Gson.
     */
    @SerializedName("article_position")
    public Long articlePosition;

    @SerializedName("parent_id")
    public int parentId;

    @SerializedName("article_numero_concat")
    public String articleNumeroConcat;

    @SerializedName("article_date_update")
    public String articleDateUpdate;

    @SerializedName("highlights")
    public List<List<String>> highlights;

    @SerializedName("note")
    public String note;

    @SerializedName("favorite_id")
    public int favoriteId;

    /**
     * Has no SerializedName, so Gson matches it by its own field name. The cursor constructor
     * fills it from the code_id column.
     */
    public int codeId;

    public ArticleItem(ArticleCursor cursor) {
        codeId = cursor.getIntegerOrNull("code_id");
        articleId = cursor.getLongOrNull("article_id").intValue();
        articleType = cursor.getStringOrNull("article_type");
        articleContenu = cursor.getStringOrNull("article_contenu");
        articleNumero = cursor.getStringOrNull("article_numero");
        articlePosition = cursor.getLongOrNull("article_position");
        articleNumeroConcat = cursor.getStringOrNull("article_numero_concat");
        parentId = cursor.getLongOrNull("parent_id").intValue();

        // Stays null when the column is null; written as yyyy-MM-dd, as toContentValues parses it.
        if (cursor.getDateOrNull("article_date_update") != null)
            articleDateUpdate = new SimpleDateFormat("yyyy-MM-dd").format(cursor.getDateOrNull("article_date_update"));
    }


    /**
     * Crée un objet ArticleValues prêt à être inséré dans la
     * base de données
     *
     * @param source l'objet d'où on lit les données
     * @return un objet ArticleValues
     */

    public static ArticleValues toContentValues(ArticleItem source) {
        if (source != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            ArticleValues contentValues = new ArticleValues();

            contentValues.setContent(source.articleContenu);
            if (source.articleDateUpdate != null) {
                // A date not matching yyyy-MM-dd throws ParseException, which is printed. The date
                // then stays unset while the remaining fields are still copied.
                try {
                    contentValues.setDateUpdate(dateFormat.parse(source.articleDateUpdate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // The int ids are boxed to Long for storage; an id absent from the JSON is written as
            // 0.
            contentValues.setArticleId(Long.valueOf(source.articleId));
            contentValues.setNumero(source.articleNumero);
            contentValues.setNumeroConcat(source.articleNumeroConcat);
            contentValues.setPosition(source.articlePosition);
            contentValues.setType(source.articleType);
            contentValues.setParentId(Long.valueOf(source.parentId));

            return contentValues;
        } else {
            return null;
        }
    }

    public static ArticleValues toContentValues(ArticleItem source, int codeId) {
        if (source != null) {
            // Builds the base values first, then adds the code id, which the one-argument form
            // leaves unset.
            ArticleValues contentValues = ArticleItem.toContentValues(source);
            contentValues.setCodeId(codeId);
            return contentValues;
        } else {
            return null;
        }
    }

    /**
     * The instance shortcuts pass this to the static forms, so they never return null.
     */
    public ArticleValues toContentValues() {
        return toContentValues(this);
    }

    public ArticleValues toContentValues(int codeId) {
        return toContentValues(this, codeId);
    }

    /**
     * A concrete list class fixes the element type as ArticleItem, so Gson can fill it from a JSON
     * array without a TypeToken. ConstitutionItem uses it for its articles.
     */
    public static class CodeArticleItemList extends ArrayList<ArticleItem> {
    }
}
