/*
 * Runs each sync of the content service against the API stub and checks what lands in the
 * provider's tables and the preferences. Every test starts the service through its static starter.
 * Host.deliverStartedService then runs it to completion before the results are read through the
 * content resolver. setUp gives each test a new database and a stub on a free port, and tearDown
 * stops the stub.
 */
package fr.brimetix.android.base.network.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import fr.brimetix.android.base.Host;
import fr.brimetix.android.base.network.model.ArticleItem;
import fr.brimetix.android.base.provider.article.ArticleCursor;
import fr.brimetix.android.base.provider.article.ArticleColumns;
import fr.brimetix.android.base.provider.constitution.ConstitutionColumns;
import fr.brimetix.android.base.provider.lexique.LexiqueTable;
import fr.brimetix.android.base.provider.suggestion.SuggestionContract;
import fr.brimetix.android.base.provider.suggestion.SuggestionValuesBuilder;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import lawapi.LawApiStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentIntentServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LawApiStub api;

    @Before
    public void setUp() throws Exception {
        Host.freshDatabase();
        api = Host.startApi();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private String column(Uri uri, String column, String selection) {
        // Joins one column's values with | in _id order, which is insertion order, so three rows
        // give a|b|c and no rows give an empty string.
        StringBuilder res = new StringBuilder();
        try (Cursor cursor = app.getContentResolver().query(uri, new String[]{column}, selection, null, "_id")) {
            while (cursor.moveToNext()) {
                res.append(res.length() == 0 ? "" : "|").append(cursor.getString(0));
            }
        }
        return res.toString();
    }

    private String savedLexiqueDate() {
        return app.getSharedPreferences("monCodeJuridique", Context.MODE_PRIVATE).getString("savedDateLexique", null);
    }

    @Test
    public void lexiqueSyncStoresActiveWordsWithoutU0092AndSavesTheDate() {
        ContentIntentService.startLexiqueSync(app);
        Host.deliverStartedService();

        String words = column(LexiqueTable.CONTENT_URI, "lexique_mot", null);
        // Eleven words are stored and none contains Grosse, so some of the stub's words are
        // filtered out before storage.
        assertEquals(11, words.split("\\|").length);
        assertFalse(words.contains("Grosse"));
        // The expected definition has nothing between l and application, so the stored text must
        // have lost the character named in the test's name.
        assertEquals("Ensemble des décisions rendues par les tribunaux, qui précisent lapplication du droit.",
                column(LexiqueTable.CONTENT_URI, "lexique_definition", "lexique_mot = 'Jurisprudence'"));
        // The expected date is today's, in yyyy-MM-dd form and the default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), savedLexiqueDate());

        // The next sync asks only for words updated after the saved date: nothing changes.
        ContentIntentService.startLexiqueSync(app);
        Host.deliverStartedService();
        assertEquals(words, column(LexiqueTable.CONTENT_URI, "lexique_mot", null));
    }

    @Test
    public void constitutionSyncStoresSectionsThenTheirArticles() {
        ContentIntentService.startConstitutionSync(app);
        Host.deliverStartedService();

        // Because _id grows with each insert and column() sorts by it, these strings fix the order
        // in which sections and articles are written, not only which ones are written.
        assertEquals("1|4|5|6|9|10|7|8", column(ConstitutionColumns.CONTENT_URI, "constitution_id", null));
        assertEquals("1", column(ConstitutionColumns.CONTENT_URI, "constitution_id", "parent_id IS NULL"));
        // Exactly one section has no parent and exactly one has a code.
        assertEquals("5", column(ConstitutionColumns.CONTENT_URI, "constitution_id", "code_id IS NOT NULL"));
        assertEquals("1001|1011|1012|1002|1021|1022", column(ArticleColumns.CONTENT_URI, "article_id", "code_id = 100"));

        // An article read back from the table keeps its update date when it is turned into values again.
        try (Cursor cursor = app.getContentResolver().query(ArticleColumns.CONTENT_URI, null, "article_id = 1011", null, null)) {
            cursor.moveToFirst();
            assertEquals(Long.valueOf(cursor.getLong(cursor.getColumnIndex("article_date_update"))),
                    new ArticleItem(new ArticleCursor(cursor)).toContentValues().getValues().getAsLong("article_date_update"));
        }
    }

    @Test
    public void suggestionsAnsweredOkAreDeletedOthersKept() {
        new SuggestionValuesBuilder().setName("Antichrèse").insert(app.getContentResolver());
        // The suggestion with an empty name is inserted too and must survive the sync.
        new SuggestionValuesBuilder().setName("").insert(app.getContentResolver());

        ContentIntentService.startWordSuggestionSync(app);
        Host.deliverStartedService();

        // The stub records the names it received, and only Antichrèse arrived.
        assertEquals(Collections.singletonList("Antichrèse"), api.suggestions);
        // column() returns an empty string both for no rows and for one row with an empty name, so
        // the row count below tells the two apart: the empty-named row is kept.
        assertEquals("", column(SuggestionContract.CONTENT_URI, "name", null));
        try (Cursor cursor = app.getContentResolver().query(SuggestionContract.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }
    }

    private void syncLexiqueAndConstitution() {
        ContentIntentService.startLexiqueSync(app);
        Host.deliverStartedService();
        ContentIntentService.startConstitutionSync(app);
        Host.deliverStartedService();
    }

    @Test
    public void refusedConnectionOrErrorStatusLeavesTablesAndDate() throws IOException {
        // With the stub stopped, the first pair of syncs meets a refused connection.
        api.stop();
        syncLexiqueAndConstitution();

        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            // Status 500 with length -1 sends no body, so the second pair of syncs gets an error
            // answer.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        Host.pointAt("http://127.0.0.1:" + failing.getAddress().getPort());
        try {
            syncLexiqueAndConstitution();
        } finally {
            failing.stop(0);
        }

        // Neither failure may write rows or save the lexique date.
        assertEquals("", column(LexiqueTable.CONTENT_URI, "lexique_mot", null));
        assertEquals("", column(ConstitutionColumns.CONTENT_URI, "constitution_id", null));
        assertNull(savedLexiqueDate());
    }
}
