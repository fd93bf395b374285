/*
 * Opens the app's single SQLite database, "mcj.db" at version 1, through one process-wide instance
 * created lazily from the application context, passing the external files directory path to the
 * base helper. Each open turns on foreign-key enforcement for writable connections before it calls
 * the listener. Open and upgrade callbacks are passed on to a plain DatabaseListener, whose
 * methods are empty.
 */
package fr.brimetix.android.base.provider;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import fr.brimetix.android.base.provider.database.BaseDatabaseHelper;

public class MCJDatabaseHelper extends BaseDatabaseHelper {
    private final Context context;
    private final DatabaseListener listener;

    private static MCJDatabaseHelper instance;

    public static MCJDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context means the shared instance holds no Activity or
            // Service context, whichever context the caller passes.
            final Context applicationContext = context.getApplicationContext();
            instance = new MCJDatabaseHelper(applicationContext, new DefaultDatabaseErrorHandler());
        }
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private MCJDatabaseHelper(Context context, DatabaseErrorHandler errorHandler) {
        super(context, "mcj.db", context.getExternalFilesDir(null).getAbsolutePath(), null, 1);
        this.context = context;
        this.listener = new DatabaseListener();
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

        // A read-only connection is left without foreign-key enforcement.
        if (!db.isReadOnly()) {

            // Enable foreign key constraints
            db.setForeignKeyConstraintsEnabled(true);
        }

        listener.onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        listener.onUpgrade(db, oldVersion, newVersion);
    }
}
