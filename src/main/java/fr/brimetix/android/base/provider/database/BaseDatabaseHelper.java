/*
 * Creates the database file under the given directory and, when the file is first created, the
 * article, constitution, lexique and suggestion tables.
 */
package fr.brimetix.android.base.provider.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * Keeps the database file at directory/name and creates the four tables. A row synced again
 * replaces the earlier row with the same server id.
 */
public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {

    public BaseDatabaseHelper(Context context, String name, String directory, SQLiteDatabase.CursorFactory factory, int version) {
        // Joining directory and name gives a full path, which SQLiteOpenHelper opens instead of a
        // file in its default database folder.
        super(context, new File(directory, name).getPath(), factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // ON CONFLICT REPLACE makes an insert with an existing article_id delete the old row and
        // insert the new one, which gets a fresh _id. NULL ids never conflict with each other.
        db.execSQL("CREATE TABLE article (_id INTEGER PRIMARY KEY AUTOINCREMENT, article_id INTEGER UNIQUE ON CONFLICT REPLACE, "
                + "article_contenu TEXT, article_date_update INTEGER, article_numero TEXT, article_numero_concat TEXT, "
                + "article_type TEXT, code_id INTEGER, parent_id INTEGER, article_position INTEGER)");
        // constitution_id is also NOT NULL, so a constitution row without it is rejected rather
        // than replaced.
        db.execSQL("CREATE TABLE constitution (_id INTEGER PRIMARY KEY AUTOINCREMENT, code_id INTEGER, "
                + "constitution_id INTEGER NOT NULL UNIQUE ON CONFLICT REPLACE, constitution_nom TEXT, constitution_texte TEXT, "
                + "parent_id INTEGER, constitution_position INTEGER)");
        db.execSQL("CREATE TABLE lexique (_id INTEGER PRIMARY KEY AUTOINCREMENT, lexique_id INTEGER UNIQUE ON CONFLICT REPLACE, "
                + "lexique_mot TEXT, lexique_definition TEXT)");
        db.execSQL("CREATE TABLE suggestion (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, timestamp_added INTEGER)");
    }
}
