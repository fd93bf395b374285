package fr.brimetix.android.base.network.model;

import b.b.d.A.SerializedName;

import java.util.List;

/**
 * Response whose "constitution" array holds the sections; response and error come from
 * ResponseBase.
 */
public class ConstitutionData extends ResponseBase {
    @SerializedName("constitution")
    public List<ConstitutionItem> constitution;
}
