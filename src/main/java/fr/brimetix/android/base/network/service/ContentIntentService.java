/*
 * Runs one of three background sync jobs on the IntentService worker thread, picked by the intent
 * action that the static start methods set. Each intent builds a new OkHttp client and a Retrofit
 * MCJApi, whose base URL is read from the private preferences file. The lexique and constitution
 * jobs post a saved sync date, turn the returned items into ContentValues, bulk-insert them
 * through the content resolver and then notify observers of the table URI. The suggestion job
 * reads the locally stored suggestions, posts each word and deletes a row once the server answers
 * "ok".
 */
package fr.brimetix.android.base.network.service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import app.http.gson.GsonConverterFactory;

import fr.brimetix.android.base.provider.suggestion.SuggestionCursor;
import fr.brimetix.android.base.provider.suggestion.SuggestionQuery;
import fr.brimetix.android.base.provider.base.QueryBuilder;
import fr.brimetix.android.base.provider.constitution.ConstitutionColumns;
import fr.brimetix.android.base.provider.article.ArticleColumns;
import fr.brimetix.android.base.provider.lexique.LexiqueTable;
import fr.brimetix.android.base.util.LogTags;
import fr.brimetix.android.base.util.SavedDatePrefs;
import fr.brimetix.android.base.network.model.ArticleItem;
import fr.brimetix.android.base.network.model.ConstitutionData;
import fr.brimetix.android.base.network.model.ConstitutionItem;
import fr.brimetix.android.base.network.model.LexiqueData;
import fr.brimetix.android.base.network.model.LexiqueItem;
import fr.brimetix.android.base.network.model.ResponseBase;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ContentIntentService extends IntentService {

    private static final String TAG = LogTags.tagFor(ContentIntentService.class);

    /**
     * IntentService uses this name for its worker thread, so the thread is named after the class.
     */
    public ContentIntentService() {
        super(ContentIntentService.class.getSimpleName());
    }

    /**
     * The yyyy-MM-dd pattern gives a zero-padded ten-character day string; the field is replaced
     * again at the start of each handled intent.
     */
    private SimpleDateFormat dateFormat =
            new SimpleDateFormat( "yyyy-MM-dd" );

    /**
     * Intents are handled one at a time, in arrival order, on the single worker thread, so the
     * three jobs never overlap; a null intent does nothing.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent != null) {

            // The client and the API are rebuilt for every intent, so a changed baseUrl preference
            // takes effect on the next sync without restarting the service.
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
            okHttpClientBuilder.connectTimeout( 10, TimeUnit.SECONDS );
            okHttpClientBuilder.readTimeout( 10, TimeUnit.SECONDS );
            okHttpClientBuilder.writeTimeout( 10, TimeUnit.SECONDS );
            final OkHttpClient okHttpClient = okHttpClientBuilder.build();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.client( okHttpClient );
            // The API paths start with '/', so Retrofit resolves them against the host of this
            // base URL and drops any path it has; the built-in default is used only when the key
            // is absent.
            retrofitBuilder.baseUrl( getSharedPreferences( "monCodeJuridique", Context.MODE_PRIVATE ).getString( "baseUrl", "https://www.lawapp.example" ) );
            retrofitBuilder.addConverterFactory( GsonConverterFactory.create() );
            // Every branch below calls through this field, so it must be assigned before the
            // action is dispatched.
            api =
                    retrofitBuilder.build().create( MCJApi.class );

			dateFormat = new SimpleDateFormat( "yyyy-MM-dd" );
            final String action = intent.getAction();
            if ( ACTION_LEXIQUE.equals( action )) {

                // Posted as lexique_date_update together with fixed version, action and app
                // values.
                String dateLexique =
                        SavedDatePrefs.getLexiqueDate( this );

                final Call<LexiqueData> call =
                        api.lexique( "3.1", "lexique", dateLexique, "Lexique" );

                try {

                    final Response<LexiqueData> response =
                            call.execute();

                    final LexiqueData body = response.body();
                    // An error status or an answer without a lexique array is a failed request:
                    // nothing is stored and the saved date stays.
                    if (body == null || body.lexique == null) {
                        throw new IOException("No lexique in the answer, HTTP " + response.code());
                    }
                    final List<LexiqueItem> lexique =
                            body.lexique;


                    final List<ContentValues> values =
                            new ArrayList<ContentValues>();
                    // Only non-null items with a positive lexiqueStatus are kept, so an answer
                    // whose items are all filtered out leads to a bulkInsert of an empty array.
                    for (LexiqueItem item : lexique) {
                        if (item != null && item.lexiqueStatus > 0 ) {
                            // Removes every occurrence of the U+0092 character from the definition
                            // before the item is converted and stored.
                            item.lexiqueDefinition =
                                    item.lexiqueDefinition.replace("\u0092", "");
                            values.add(item.toContentValues().getValues() );
                        }
                    }

                    final ContentValues[] valuesArray =
                            values.toArray(
                                    new ContentValues[values.size()]
                            );
                    // The row count returned by bulkInsert is not used.
                    getContentResolver().bulkInsert( LexiqueTable.CONTENT_URI , valuesArray );
					// The saved lexique date is written only after bulkInsert returns; when the
					// request fails it stays unchanged, so the next sync sends the previous date
					// again.
					final String currentDate = dateFormat.format( new Date() );
					// commit writes synchronously and returns only after the write, which runs
					// here on the worker thread rather than the main thread.
					final SharedPreferences.Editor editor =
							getSharedPreferences( "monCodeJuridique", Context.MODE_PRIVATE ).edit()
                            .putString( "savedDateLexique", currentDate );
					editor.commit();

				} catch ( IOException e ) {

                    e.getMessage();
                }

				// Observers of the lexique URI are notified after every attempt, whether or not
				// the request or the insert succeeded.
				getContentResolver().notifyChange( LexiqueTable.CONTENT_URI, null );

			} else if ( ACTION_CONSTITUTION.equals( action )) {

                // Sent with parent_id fixed to "1"; unlike the lexique job, this branch does not
                // save a new date afterwards.
                String dateConstitution =
                        SavedDatePrefs.getConstitutionDate( this );
                final Call<ConstitutionData> call =
                        api.constitution( "3.1", "constitution", "1", dateConstitution, "Constitutions" );

                try {

                    final Response<ConstitutionData> response = call.execute();
                    // An error status gives no body and is handled like a null list.
                    final List<ConstitutionItem> constitution =
                            response.body() == null ? null : response.body().constitution;

                    final List<ContentValues> constitutionValues =
                            new ArrayList<ContentValues>();

                    final List<ContentValues> articleValues =
                            new ArrayList<ContentValues>();

                    // A null list, from an error status or from a missing field, leaves both value
                    // lists empty.
                    if ( constitution != null ) {

                        for (ConstitutionItem item : constitution) {

                            if (item != null) {

                                constitutionValues.add(item.toContentValues().getValues());

                                final List<ArticleItem> articles =
                                        item.articles;
                                if (articles != null) {

                                    for ( final ArticleItem article : articles ) {

                                        if (article != null) {

                                            // Each article is tied to its parent by codeId parsed
                                            // as an int; a non-numeric codeId throws
                                            // NumberFormatException, which the IOException handler
                                            // below does not catch.
                                            articleValues.add(
                                                    article.toContentValues(
                                                            Integer.parseInt(item.codeId)
                                                    ).getValues()
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // With no constitution rows, observers are still notified here, and the
                    // notification after the try block fires as well.
                    if (constitutionValues.size() > 0) {

                        final ContentValues[] contentValues =
                                constitutionValues.toArray(
                                        new ContentValues[constitutionValues.size()]
                                );
                        getContentResolver().bulkInsert( ConstitutionColumns.CONTENT_URI, contentValues );

                    } else {

                        getContentResolver().notifyChange(ConstitutionColumns.CONTENT_URI, null);
                    }

                    // Article rows are inserted only after the constitution rows, an order that
                    // counts if article rows refer to constitution rows under the foreign-key
                    // enforcement enabled in MCJDatabaseHelper.
                    if (articleValues.size() > 0) {

                        final ContentValues[] contentValues =
                                articleValues.toArray(
                                        new ContentValues[articleValues.size()]
                                );
                        getContentResolver().bulkInsert( ArticleColumns.CONTENT_URI, contentValues );
                    }
				}catch ( IOException e ) {

                    e.getMessage();
                }

				getContentResolver().notifyChange(ConstitutionColumns.CONTENT_URI, null);
            }else if ( ACTION_WORD_SUGGESTION.equals( action ) ) {

				// The URI, selection and arguments all come from SuggestionQuery; no projection or
				// sort order is passed.
				final QueryBuilder<SuggestionQuery> suggestionQuery = new SuggestionQuery();
				final Cursor cursor = getContentResolver().query(
						suggestionQuery.uri(), null, suggestionQuery.selection(),
						suggestionQuery.selectionArgs(), null );
				// items stays null when the resolver returns no cursor.
				SuggestionCursor items = null;
				if ( cursor != null ) {
					items = new SuggestionCursor( cursor );
				}

    			// Each suggestion is sent in its own blocking request; an IOException on one row
    			// leaves that row in place and the loop continues with the next. A null cursor
    			// sends nothing.
    			while( items != null && items.moveToNext() ) {

    				// The name column is posted as the "mot" form field.
    				String value =
                            items.getStringOrNull( "name" );

    				final Call<ResponseBase> call =
                            api.lexiqueSuggest( "3.1", "suggest", value );

    				try {

    				    final Response<ResponseBase> response =
                                call.execute();

    				    // A non-2xx status leaves the row in place for a later sync.
    				    if ( response.isSuccessful() ) {

							final ResponseBase body = response.body();
    				        // Only an exact "ok" deletes the row; any other value keeps it so it
    				        // is sent again next time.
    				        if ( "ok".equals( body.response ) ) {

								final SuggestionQuery deletion = new SuggestionQuery();
								// The delete targets just the current row, selected by its _id
								// through a one-element id array.
								final long[] ids = new long[1];
								final Long id = items.getLongOrNull( "_id" );
								// This exception is not an IOException, so it escapes the catch
								// below and ends the job.
								if ( id == null ) {
									throw new NullPointerException( "The value of '_id' in the database was null, which is not allowed according to the model definition" );
								}
								ids[0] = id;
								deletion.whereIds( ids );
								deletion.delete( getContentResolver() );
							}
						}
    				} catch ( IOException e ) {

    					e.printStackTrace();
    				}
    			}
    			// Closing the wrapper releases the cursor it was built on.
    			if ( items != null ) {
    				items.close();
    			}
    		}
    	}
    }

    /**
     * Set anew for every handled intent before any job uses it.
     */
    private MCJApi api;

    /**
     * onHandleIntent matches these exact strings, and only the start methods below set them.
     */
    private static final String ACTION_LEXIQUE = "fr.brimetix.android.base.network.service.action.ACTION_LEXIQUE";
    private static final String ACTION_CONSTITUTION = "fr.brimetix.android.base.network.service.action.ACTION_CONSTITUTION";
    private static final String ACTION_WORD_SUGGESTION = "fr.brimetix.android.base.network.service.action.ACTION_WORD_SUGGESTION";

	/**
	 * Calls made while a job is running are queued and run after it on the same worker thread.
	 */
	public static void startLexiqueSync(final Context context) {
    	final Intent intent = new Intent( context, ContentIntentService.class );
    	intent.setAction( ACTION_LEXIQUE );
    	context.startService( intent );
    }

	public static void startConstitutionSync(final Context context) {
		final Intent intent = new Intent( context, ContentIntentService.class );
		intent.setAction( ACTION_CONSTITUTION );
		context.startService( intent );
	}

	public static void startWordSuggestionSync(final Context context) {
		final Intent intent = new Intent( context, ContentIntentService.class );
		intent.setAction( ACTION_WORD_SUGGESTION );
		context.startService( intent );
	}
}
