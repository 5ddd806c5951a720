/*
 * The file is named after the package plus ".db", at version 1, and the writable handle is closed
 * at once.
 */
package app.db.setup;

import android.content.Context;

import app.db.DatabaseHelper;

/**
 * Opens the app's database, creating its table on first use.
 */
public class DbInitializer {

    public static void init(Context context) {
        new DatabaseHelper(context, context.getPackageName() + ".db", null, 1).getWritableDatabase().close();
    }
}
