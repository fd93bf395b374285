package fr.brimetix.android.base.provider;

import android.database.sqlite.SQLiteDatabase;

/**
 * Customize how the database gets handled by overriding any methods found in this class
 * and adding some functionality.
 *
 */
public class DatabaseListener {

    /**
     * Called on each open after foreign keys are configured; does nothing by default.
     */
    public void onOpen(SQLiteDatabase db) {
    }

    /**
     * The default leaves the schema unchanged.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
