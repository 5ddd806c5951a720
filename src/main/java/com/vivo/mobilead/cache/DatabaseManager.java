/*
 * Keeps a local SQLite cache of ad records behind one shared instance. Inserts, count updates and
 * deletions are queued onto a background handler thread, while loading runs on the caller's
 * thread. Every access opens the database through a reference count and releases it in a finally
 * block, so overlapping users share one connection that closes when the last one finishes.
 * initialize must run first, because until then the queued operations return without doing
 * anything. The row id returned by an insert is stored in the item's expire-time field, and later
 * updates and deletes append that value to their where clause.
 */
package com.vivo.mobilead.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import app.log.AppLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {

    /**
     * Number of callers currently holding the database open; it changes only inside the
     * synchronized open and close methods.
     */
    private AtomicInteger openCount = new AtomicInteger();
    /**
     * volatile so that double-checked locking in getInstance never hands out a partly constructed
     * object.
     */
    private static volatile DatabaseManager instance = null;
    private Handler handler;
    private DatabaseHelper dbHelper;
    private HandlerThread handlerThread;

    /**
     * Shared connection, set when the count goes from zero to one and cleared when it returns to
     * zero.
     */
    private SQLiteDatabase database;

    public static DatabaseManager getInstance() {

        if (instance == null) {
            synchronized (DatabaseManager.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and acquiring the lock.
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * Copies each item field into its column; the package name is added only when non-null and
     * non-empty, so an insert otherwise leaves that column at its table default.
     */
    private ContentValues toContentValues(AdItem adItem) {
        ContentValues cv = new ContentValues();
        cv.put(StringDecryptor.decrypt(new byte[]{}, 40), adItem.getResponse());
        cv.put(XorDecoder.decrypt(new byte[]{}, 218), adItem.getType());
        cv.put(XorDecoder.decrypt(new byte[]{}, 177), adItem.getTimestamp());
        cv.put(XorDecoder.decrypt(new byte[]{}, 209), adItem.getCount());
        cv.put(StringDecryptor.decrypt(new byte[]{}, 237), adItem.getKey());
        cv.put(XorDecoder.decrypt(new byte[]{}, 13), adItem.getTitle());
        cv.put(StringDecryptor.decrypt(new byte[]{}, 194), adItem.getIconUrl());
        cv.put(StringDecryptor.decrypt(new byte[]{}, 206), adItem.getStatus());
        cv.put(StringDecryptor.decrypt(new byte[]{}, 210), adItem.getClicks());
        if (!TextUtils.isEmpty(adItem.getPackageName())) {
            cv.put(StringDecryptor.decrypt(new byte[]{}, 50), adItem.getPackageName());
        }
        return cv;
    }

    public void insertEntry(final AdItem adItem) {
        // Before initialize the handler is null and the request is dropped silently.
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {

                String str = StringDecryptor.decrypt(new byte[]{}, 121);
                AppLog.info(StringDecryptor.decrypt(new byte[]{}, 127), str + System.currentTimeMillis());
                if (adItem == null) {
                    return;
                }
                try {
                    AppLog.info(StringDecryptor.decrypt(new byte[]{}, 139), XorDecoder.decrypt(new byte[]{}, 194) + adItem.getResponse() + XorDecoder.decrypt(new byte[]{}, 152) + adItem.getKey() + XorDecoder.decrypt(new byte[]{}, 22) + adItem.getPackageName());

                    // Opening raises the reference count; the finally block below releases it even
                    // when the insert throws.
                    SQLiteDatabase db = DatabaseManager.getDatabase(DatabaseManager.this);
                    long rowId = db.insert(XorDecoder.decrypt(new byte[]{}, 157), null, DatabaseManager.buildContentValues(DatabaseManager.this, adItem));
                    // SQLiteDatabase.insert returns the new row id, or -1 on failure; for a row
                    // inserted as 42, expireTime becomes 42 and later update and delete calls
                    // target it by that number.
                    adItem.setExpireTime(rowId);
                    AppLog.info(XorDecoder.decrypt(new byte[]{}, 84), XorDecoder.decrypt(new byte[]{}, 137) + System.currentTimeMillis());
                } catch (Exception e) {
                    AppLog.error(StringDecryptor.decrypt(new byte[]{}, 15), XorDecoder.decrypt(new byte[]{}, 123) + e);
                } finally {
                    DatabaseManager.releaseDatabase(DatabaseManager.this);
                }
            }
        });
    }

    public synchronized void initialize(Context context) {
        // The application context is used so the helper does not keep a shorter-lived context
        // alive.
        dbHelper = new DatabaseHelper(context.getApplicationContext());
        handlerThread = new HandlerThread(StringDecryptor.decrypt(new byte[]{}, 22));
        handlerThread.start();
        // All posted operations run one at a time, in posting order, on this thread's looper.
        handler = new Handler(handlerThread.getLooper());
    }

    // Reference-counted: the database is opened by the first user and closed when the last one releases it.
    private synchronized SQLiteDatabase openDatabase() {
        // Without a helper nothing is opened and the count is left untouched, so callers receive
        // null.
        if (dbHelper == null) {
            AppLog.info(XorDecoder.decrypt(new byte[]{}, 214), XorDecoder.decrypt(new byte[]{}, 154));
            return null;
        } else if (openCount.incrementAndGet() == 1) {
            try {
                database = dbHelper.getWritableDatabase();
            } catch (RuntimeException e) {
                // Undoes the increment so the count stays zero and the next caller tries to open
                // again.
                openCount.decrementAndGet();
                throw e;
            }
        }
        return database;
    }

    private synchronized void closeDatabase() {

        if (dbHelper == null) {
            AppLog.info(StringDecryptor.decrypt(new byte[]{}, 109), StringDecryptor.decrypt(new byte[]{}, 225));
            return;
        } else if (database == null) {
            AppLog.info(StringDecryptor.decrypt(new byte[]{}, 206), XorDecoder.decrypt(new byte[]{}, 37));
            return;
        }

        try {
            // The connection closes only when the last holder releases it: 2 to 1 keeps it open, 1
            // to 0 closes it and clears the field.
            if (openCount.decrementAndGet() == 0) {
                database.close();
                database = null;
            }
        } catch (Exception e) {
            // close failures are ignored
        }
    }

    public void deleteEntry(final AdItem adItem) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {

                if (adItem == null) {
                    return;
                }
                try {
                    AppLog.debug(StringDecryptor.decrypt(new byte[]{}, 241), XorDecoder.decrypt(new byte[]{}, 223) + adItem.getResponse() + StringDecryptor.decrypt(new byte[]{}, 112) + adItem.getKey() + StringDecryptor.decrypt(new byte[]{}, 163) + adItem.getExpireTime() + StringDecryptor.decrypt(new byte[]{}, 110) + adItem.getCount());
                    SQLiteDatabase db = DatabaseManager.getDatabase(DatabaseManager.this);
                    ContentValues value = new ContentValues();
                    value.put(XorDecoder.decrypt(new byte[]{}, 163), 2);
                    // The clause ends with the stored row id; an item that was never inserted, or
                    // whose insert returned -1, matches no row and the logged result is false.
                    String whereClause = XorDecoder.decrypt(new byte[]{}, 135) + adItem.getExpireTime();
                    int row = db.delete(StringDecryptor.decrypt(new byte[]{}, 137),
                            whereClause, null);
                    AppLog.debug(XorDecoder.decrypt(new byte[]{}, 38), XorDecoder.decrypt(new byte[]{}, 67) + adItem.getExpireTime() + XorDecoder.decrypt(new byte[]{}, 233) + (row > 0));
                } catch (Exception e) {
                    AppLog.error(StringDecryptor.decrypt(new byte[]{}, 60), XorDecoder.decrypt(new byte[]{}, 157) + e);
                } finally {
                    DatabaseManager.releaseDatabase(DatabaseManager.this);
                }
            }
        });
    }

    public void updateEntry(final AdItem adItem) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {

                if (adItem == null) {
                    return;
                }
                try {
                    AppLog.debug(XorDecoder.decrypt(new byte[]{}, 60), XorDecoder.decrypt(new byte[]{}, 239) + adItem.getResponse() + StringDecryptor.decrypt(new byte[]{}, 109) + adItem.getKey() + XorDecoder.decrypt(new byte[]{}, 199) + adItem.getExpireTime() + StringDecryptor.decrypt(new byte[]{}, 58) + adItem.getCount());
                    SQLiteDatabase db = DatabaseManager.getDatabase(DatabaseManager.this);
                    ContentValues value = new ContentValues();
                    // Only the count column is written; all other stored fields keep their values.
                    value.put(StringDecryptor.decrypt(new byte[]{}, 211), adItem.getCount());
                    String whereClause = StringDecryptor.decrypt(new byte[]{}, 20) + adItem.getExpireTime();
                    int row = db.update(XorDecoder.decrypt(new byte[]{}, 195),
                            value, whereClause, null);
                    AppLog.debug(StringDecryptor.decrypt(new byte[]{}, 50), StringDecryptor.decrypt(new byte[]{}, 243) + adItem.getExpireTime() + XorDecoder.decrypt(new byte[]{}, 210) + (row > 0));
                } catch (Exception e) {
                    AppLog.error(StringDecryptor.decrypt(new byte[]{}, 96), StringDecryptor.decrypt(new byte[]{}, 134) + e);
                } finally {
                    DatabaseManager.releaseDatabase(DatabaseManager.this);
                }
            }
        });
    }


    /**
     * Runs synchronously on the caller's thread, not through the handler queue, but shares the
     * same reference-counted connection. The returned list is never null and is empty when nothing
     * could be read.
     */
    public List<AdItem> loadEntries() {
        final List<AdItem> adItems = new ArrayList<>();
        Cursor cursor = null;
        try {
            try {
                SQLiteDatabase database = DatabaseManager.getDatabase(this);
                cursor = queryEntries(database);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        int index = cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 242));
                        int count = cursor.getInt(index);
                        // A negative stored count becomes 5 before the increment, so stored -3
                        // loads as 6 and stored 2 loads as 3; the raised value lives only in
                        // memory until updateEntry writes it back.
                        if (count < 0) {
                            count = 5;
                        }
                        count = count + 1;

                        index = cursor.getColumnIndexOrThrow(XorDecoder.decrypt(new byte[]{}, 88));
                        long timestamp = cursor.getLong(index);

                        index = cursor.getColumnIndexOrThrow(XorDecoder.decrypt(new byte[]{}, 131));
                        String key = cursor.getString(index);

                        index = cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 177));
                        String response = cursor.getString(index);

                        index = cursor.getColumnIndexOrThrow(XorDecoder.decrypt(new byte[]{}, 245));
                        long expireTime = cursor.getLong(index);

                        index = cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 217));
                        int type = cursor.getInt(index);

                        index = cursor.getColumnIndexOrThrow(XorDecoder.decrypt(new byte[]{}, 31));
                        String title = cursor.getString(index);

                        index = cursor.getColumnIndexOrThrow(XorDecoder.decrypt(new byte[]{}, 119));
                        String icon = cursor.getString(index);

                        index = cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 67));
                        String pkgName = cursor.getString(index);

                        index = cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 18));
                        int status = cursor.getInt(index);

                        index = cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, 216));
                        int clicks = cursor.getInt(index);
                        // The constructor takes six values and the remaining five are applied
                        // through setters.
                        AdItem adItem = new AdItem(response, key, timestamp, type, count, expireTime);
                        adItem.setTitle(title);
                        adItem.setIconUrl(icon);
                        adItem.setPackageName(pkgName);
                        adItem.setStatus(status);
                        adItem.setClicks(clicks);
                        adItems.add(adItem);
                    }
                } else {
                    AppLog.error(StringDecryptor.decrypt(new byte[]{}, 253), XorDecoder.decrypt(new byte[]{}, 210));
                }
            } catch (Exception e) {
                // Any Exception is logged and swallowed, so the list keeps whatever rows were
                // built before the failure.
                AppLog.error(StringDecryptor.decrypt(new byte[]{}, 6), StringDecryptor.decrypt(new byte[]{}, 124), e);
            }
        } catch (Throwable t) {
            // Only Throwables that are not Exceptions reach here, since the inner catch takes
            // those; the cursor is closed and the connection released before rethrowing.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    AppLog.error(StringDecryptor.decrypt(new byte[]{}, 60), XorDecoder.decrypt(new byte[]{}, 54), e);
                }
            }
            closeDatabase();
            throw t;
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                AppLog.error(StringDecryptor.decrypt(new byte[]{}, 73), XorDecoder.decrypt(new byte[]{}, 43), e);
            }
        }
        // Normal-path release that pairs with the getDatabase call at the top of the method.
        DatabaseManager.releaseDatabase(this);
        AppLog.debug(StringDecryptor.decrypt(new byte[]{}, 51), XorDecoder.decrypt(new byte[]{}, 93) + adItems.size());
        return adItems;
    }

    private Cursor queryEntries(SQLiteDatabase db) {
        // The selection is built from three fragments with no bound arguments.
        String select = new StringBuffer().append(StringDecryptor.decrypt(new byte[]{}, 88))
                .append(XorDecoder.decrypt(new byte[]{}, 64))
                .append(XorDecoder.decrypt(new byte[]{}, 226)).toString();
        // A null column list returns every column, and with no ordering the rows come back in
        // whatever order SQLite yields.
        return db.query(XorDecoder.decrypt(new byte[]{}, 69), null, select, null, null, null, null);
    }

    /**
     * Static forwarders let the anonymous runnables reach the private open, close and conversion
     * methods.
     */
    public static SQLiteDatabase getDatabase(DatabaseManager p) {
        return p.openDatabase();
    }

    public static void releaseDatabase(DatabaseManager p) {
        p.closeDatabase();
    }

    public static ContentValues buildContentValues(DatabaseManager p, AdItem adItem) {
        return p.toContentValues(adItem);
    }

}
