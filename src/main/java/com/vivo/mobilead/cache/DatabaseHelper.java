/*
 * SQLiteOpenHelper that keeps one cache table. It creates the table on first open and, on any
 * version change up or down, drops it and creates it again, so stored rows do not survive a
 * version change. The SQL text and the database and table names come from decoded strings. Every
 * SQL failure is logged rather than thrown, so opening the database still completes.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class DatabaseHelper extends SQLiteOpenHelper {

    // 数据库版本信息
    private static final int DATABASE_VERSION = 4;

    public DatabaseHelper(Context context) {
        // Using the application context keeps the helper from holding on to an Activity or other
        // short-lived context.
        this(context.getApplicationContext(), StringDecryptor.decrypt(new byte[]{}, 227));
    }

    public DatabaseHelper(Context context, String name) {
        this(context, name, DATABASE_VERSION);
    }

    public DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DatabaseHelper(Context context, String name,
                          SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * 创建数据库表语句
     *
     * @param adcache 数据表
     * @return 创建数据库表的SQL语句
     */
    private String buildCreateSql(String adcache) {
        // The table name is spliced straight into the SQL text with no quoting, so it must be a
        // valid SQLite identifier.
        return XorDecoder.decrypt(new byte[]{}, 221) + adcache
                + XorDecoder.decrypt(new byte[]{}, 28) + StringDecryptor.decrypt(new byte[]{}, 86)
                + StringDecryptor.decrypt(new byte[]{}, 152)
                + StringDecryptor.decrypt(new byte[]{}, 18)
                + XorDecoder.decrypt(new byte[]{}, 19)
                + StringDecryptor.decrypt(new byte[]{}, 33)
                + XorDecoder.decrypt(new byte[]{}, 123)
                + StringDecryptor.decrypt(new byte[]{}, 150) + XorDecoder.decrypt(new byte[]{}, 42)
                + StringDecryptor.decrypt(new byte[]{}, 62)
                + XorDecoder.decrypt(new byte[]{}, 33)
                + StringDecryptor.decrypt(new byte[]{}, 218)
                + StringDecryptor.decrypt(new byte[]{}, 251)
                + XorDecoder.decrypt(new byte[]{}, 55)
                + XorDecoder.decrypt(new byte[]{}, 250)
                + XorDecoder.decrypt(new byte[]{}, 67)
                + XorDecoder.decrypt(new byte[]{}, 202)
                + StringDecryptor.decrypt(new byte[]{}, 238)
                + StringDecryptor.decrypt(new byte[]{}, 173)
                + XorDecoder.decrypt(new byte[]{}, 60)
                + StringDecryptor.decrypt(new byte[]{}, 172) + StringDecryptor.decrypt(new byte[]{}, 140)
                + XorDecoder.decrypt(new byte[]{}, 84);
    }

    private String buildDropSql(String temp) {
        // The same rule as in buildCreateSql applies: temp is appended unquoted to the decoded
        // prefix.
        return StringDecryptor.decrypt(new byte[]{}, 172) + temp;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            createTables(db);
        } catch (Exception e) {
            AppLog.logError(XorDecoder.decrypt(new byte[]{}, 102), StringDecryptor.decrypt(new byte[]{}, 59) + e);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overriding this replaces SQLiteOpenHelper's default downgrade behaviour, which throws.
        // Here an older version number rebuilds the table instead.
        if (newVersion < oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            // Example: an install at version 3 opened with version 4 arrives here with oldVersion
            // 3, drops the table and rebuilds it empty.
            dropTables(db);
            onCreate(db);
        }
    }

    /**
     * 创建数据表
     *
     * @param db 数据库对象
     */
    private void createTables(SQLiteDatabase db) {
        try {
            db.execSQL(buildCreateSql(StringDecryptor.decrypt(new byte[]{}, 246)));
        } catch (Exception e) {
            AppLog.logError(XorDecoder.decrypt(new byte[]{}, 99), XorDecoder.decrypt(new byte[]{}, 182) + e.getMessage());
        }
    }

    /**
     * 删除数据表
     *
     * @param db 数据库对象
     */
    private void dropTables(SQLiteDatabase db) {
        try {
            // This name must match the one createTables uses for the drop-then-create cycle to
            // replace the table.
            db.execSQL(buildDropSql(XorDecoder.decrypt(new byte[]{}, 208)));
        } catch (Exception e) {
            AppLog.logError(StringDecryptor.decrypt(new byte[]{}, 86), XorDecoder.decrypt(new byte[]{}, 119) + e.getMessage());
        }
    }
}
