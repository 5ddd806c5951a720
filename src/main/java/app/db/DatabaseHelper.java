/*
 * Opens an SQLite database with the caller's name and version, and creates its schema from one
 * decoded SQL statement when the file is first made. onUpgrade does nothing, so raising the
 * version leaves the existing tables unchanged.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.crypto.strings.StringDecryptor;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createSql = StringDecryptor.decrypt2(new byte[]{}, 155);
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
