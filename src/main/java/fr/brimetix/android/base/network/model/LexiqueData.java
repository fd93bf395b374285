/*
 * Gson response wrapper that adds a lexique list to the inherited response and error fields.
 */
package fr.brimetix.android.base.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LexiqueData extends ResponseBase {
    @SerializedName("lexique")
    public List<LexiqueItem> lexique;
}
