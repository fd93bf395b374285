/*
 * Drives the provider only through the ContentResolver. It checks storage, replacement on
 * duplicate ids, item uris, the query builders' selections, mime types, unknown uris and where the
 * database file is placed. Each test starts from a new database through Host.freshDatabase, so
 * rows inserted by one test never reach another.
 */
package fr.brimetix.android.base.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import fr.brimetix.android.base.provider.article.ArticleColumns;
import fr.brimetix.android.base.provider.article.ArticleSelection;
import fr.brimetix.android.base.provider.article.ArticleValues;
import fr.brimetix.android.base.provider.base.QueryBuilder;
import fr.brimetix.android.base.provider.constitution.ConstitutionColumns;
import fr.brimetix.android.base.provider.constitution.ConstitutionSelection;
import fr.brimetix.android.base.provider.constitution.ConstitutionValues;
import fr.brimetix.android.base.provider.lexique.LexiqueContentValues;
import fr.brimetix.android.base.provider.lexique.LexiqueTable;
import fr.brimetix.android.base.provider.lexique.WordQuery;
import fr.brimetix.android.base.provider.suggestion.SuggestionContract;
import fr.brimetix.android.base.provider.suggestion.SuggestionQuery;
import fr.brimetix.android.base.provider.suggestion.SuggestionValuesBuilder;

import fr.brimetix.android.base.Host;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MCJContentProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    private static ContentValues word(int id, String mot) {
        return new LexiqueContentValues().setLexiqueId(id).setMot(mot).setDefinition("def " + mot).getValues();
    }

    private int count(Uri uri, String[] projection, QueryBuilder<?> where) {
        // A null builder means no selection and no arguments, so every row on the uri is counted.
        try (Cursor cursor = resolver.query(uri, projection, where == null ? null : where.selection(),
                where == null ? null : where.selectionArgs(), null)) {
            return cursor.getCount();
        }
    }

    @Before
    public void setUp() throws Exception {
        Host.freshDatabase();
    }

    @Test
    public void wordsAreStoredReplacedSearchedAndReadById() {
        // bulkInsert returns 3 for three values, yet only 2 rows remain, because the second
        // lexique_id 1 replaces Bail with Bail commercial.
        assertEquals(3, resolver.bulkInsert(LexiqueTable.CONTENT_URI,
                new ContentValues[]{word(1, "Bail"), word(2, "Cassation"), word(1, "Bail commercial")}));
        assertEquals(2, count(LexiqueTable.CONTENT_URI, LexiqueTable.projection, null));
        // "ass" matches only Cassation, not Bail commercial.
        assertEquals(1, count(LexiqueTable.CONTENT_URI, LexiqueTable.projection, new WordQuery().search("ass")));

        Uri inserted = resolver.insert(LexiqueTable.CONTENT_URI, word(3, "Mandat"));
        // The returned uri ends in the new row's _id, so querying it reads that one row, and index
        // 2 of the projection is lexique_mot.
        try (Cursor cursor = resolver.query(inserted, LexiqueTable.projection, null, null, null)) {
            cursor.moveToFirst();
            assertEquals(1, cursor.getCount());
            assertEquals("Mandat", cursor.getString(2));
        }
        // The item uri and the builder's selection both apply, and Mandat does not contain Bail,
        // so no row matches.
        assertEquals(0, count(inserted, LexiqueTable.projection, new WordQuery().search("Bail")));

        ContentValues definition = new ContentValues();
        definition.put("lexique_definition", "nouvelle");
        // Update and delete on the item uri touch only that row. After the delete, the two earlier
        // words remain.
        assertEquals(1, resolver.update(inserted, definition, null, null));
        assertEquals(1, resolver.delete(inserted, null, null));
        assertEquals(2, count(LexiqueTable.CONTENT_URI, LexiqueTable.projection, null));
    }

    @Test
    public void queryBuildersFilterArticlesSectionsAndSuggestions() {
        for (long[] row : new long[][]{{11, 0}, {12, 11}, {13, 11}, {14, 0}}) {
            ArticleValues values = new ArticleValues().setArticleId(row[0]).setParentId(row[1]).setCodeId(100);
            values.insert(resolver);
        }
        new ArticleValues().setArticleId(21L).setParentId(0L).setCodeId(200).insert(resolver);
        // Code 100 with parent 0 keeps articles 11 and 14. Article 21 also has parent 0, but its
        // code is 200.
        assertEquals(2, count(ArticleColumns.CONTENT_URI, ArticleColumns.PROJECTION,
                new ArticleSelection().whereCodeId(100).and().whereParentId(0L)));
        // Ids 11, 13, 21 and 99 with parent 0 or 11 give 3. Articles 11 and 21 have parent 0, 13
        // has parent 11, and 99 was never inserted. The selection is two IN lists joined by AND.
        assertEquals(3, count(ArticleColumns.CONTENT_URI, ArticleColumns.PROJECTION,
                new ArticleSelection().whereArticleId(11L, 13L, 21L, 99L).and().whereParentId(0L, 11L)));

        new ConstitutionValues().setConstitutionId(4).setParentId(1).insert(resolver);
        new ConstitutionValues().setConstitutionId(5).setParentId(1).setCodeId(100).insert(resolver);
        new ConstitutionValues().setConstitutionId(9).setParentId(6).insert(resolver);
        // Sections 4 and 5 have parent 1 and section 9 has parent 6, so parentId(1) counts 2 and
        // constitutionId(9) counts 1.
        assertEquals(2, count(ConstitutionColumns.CONTENT_URI, ConstitutionColumns.PROJECTION, new ConstitutionSelection().parentId(1)));
        assertEquals(1, count(ConstitutionColumns.CONTENT_URI, ConstitutionColumns.PROJECTION, new ConstitutionSelection().constitutionId(9)));

        Uri first = new SuggestionValuesBuilder().setName("Antichrèse").setTimestampAdded(new java.util.Date()).insert(resolver);
        new SuggestionValuesBuilder().setName("Emphytéose").insert(resolver);
        // The id for whereIds comes from the last path segment of the uri that insert returned,
        // and deleting it leaves Emphytéose in place.
        assertEquals(1, new SuggestionQuery().whereIds(Long.parseLong(first.getLastPathSegment())).delete(resolver));
        assertEquals(1, count(SuggestionContract.CONTENT_URI, null, null));
    }

    @Test
    public void typesUnknownUrisAndDatabaseFile() {
        String base = "content://fr.brimetix.android.lexique.provider/";
        String[] tables = {"article", "constitution", "lexique", "suggestion"};
        for (String table : tables) {
            // Each table answers a dir type on its own path and an item type when an id is
            // appended.
            assertEquals("vnd.android.cursor.dir/" + table, resolver.getType(Uri.parse(base + table)));
            assertEquals("vnd.android.cursor.item/" + table, resolver.getType(Uri.parse(base + table + "/2")));
        }
        Uri unknown = Uri.parse(base + "favori");
        assertNull(resolver.getType(unknown));
        // A path that no table matches has no type, and querying it throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));

        // The query opens the database, which creates mcj.db in the app's external files directory
        // rather than in the default databases folder.
        count(LexiqueTable.CONTENT_URI, null, null);
        assertTrue(new File(app.getExternalFilesDir(null), "mcj.db").exists());
    }
}
