/*
 * Gson response wrapper that adds a constitution list to the inherited response and error fields.
 */
package fr.brimetix.android.base.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConstitutionData extends ResponseBase {
    @SerializedName("constitution")
    public List<ConstitutionItem> constitution;
}
