/*
 * Declares the three form-encoded POST calls used by the sync service; every field is sent as a
 * form field, and the JSON answer is mapped by Gson into the model type. The lexique and
 * suggestion calls share a path and differ in their action value and fields.
 */
package fr.brimetix.android.base.network.service;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import fr.brimetix.android.base.network.model.ConstitutionData;
import fr.brimetix.android.base.network.model.LexiqueData;
import fr.brimetix.android.base.network.model.ResponseBase;

/**
 * Definition of the remote resources of the API.
 */
public interface MCJApi {

	@FormUrlEncoded
	@POST("/api/constitution.php")
	Call<ConstitutionData> constitution(
		@Field("version") final String version,
		@Field("action") final String action,
		@Field("parent_id") final String parent_id,
		@Field("constitution_date_update") final String constitution_date_update,
		@Field("app") final String app
	);

	@FormUrlEncoded
	@POST("/api/lexique.php")
	Call<LexiqueData> lexique(
			@Field("version") final String version,
			@Field("action") final String action,
			@Field("lexique_date_update") final String lexique_date_update,
			@Field("app") final String app
	);


	/**
	 * The service compares the response field of the returned ResponseBase with "ok".
	 */
	@FormUrlEncoded
	@POST("/api/lexique.php")
	Call<ResponseBase> lexiqueSuggest(
			@Field("version") final String version,
			@Field("action") final String action,
			@Field("mot") final String word
	);
}
