/*
 * Wraps ContentResolver calls on URIs picked by an integer type. queryValue builds a read URI for
 * types 0 to 5, appending column for types 1, 2 and 4, reads one fixed column from the first row
 * and closes the cursor; insertValues builds a write URI for types 6 and 7 by appending name and
 * bulk-inserts the rows. An unknown type returns null or false without touching the resolver, and
 * exceptions are logged and end in the same results.
 */
package com.vivo.mobilead.provider;

import app.log.AppLog;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class ProviderClient {
    private Context context;

    public ProviderClient(Context context) {
        this.context = context;
    }

    /**
     * Returns null for an unknown type, a null cursor, an empty cursor or any exception; column
     * affects only the URI, never which column is read.
     */
    public String queryValue(int type, String column) {
        Uri uri = null;
        switch (type) {
            case 0:
                uri = Uri.parse(StringDecryptor.decrypt2(new byte[]{}, 188));
                break;
            case 1:
                uri = Uri.parse(StringDecryptor.decrypt2(new byte[]{}, 86) + column);
                break;
            case 2:
                uri = Uri.parse(StringDecryptor.decrypt2(new byte[]{}, 90) + column);
                break;
            case 3:
                uri = Uri.parse(StringDecryptor.decrypt2(new byte[]{}, 121));
                break;
            case 4:
                uri = Uri.parse(StringDecryptor.decrypt2(new byte[]{}, 48) + column);
                break;
            case 5:
                uri = Uri.parse(StringDecryptor.decrypt2(new byte[]{}, 225));
                break;

            default:
                break;
        }
        if (uri == null) {
            return null;
        }

        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(uri, null, null, null, null);
            String ret = null;
            if (cursor != null) {
                // Only the first row is read; any later rows are ignored.
                if (cursor.moveToNext()) {
                    ret = cursor.getString(cursor.getColumnIndex(XorDecoder.decode(new byte[]{}, 163)));
                }
            } else {
                AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 37), XorDecoder.decode(new byte[]{}, 148));
            }
            return ret;
        } catch (Exception e) {
            AppLog.error(StringDecryptor.decrypt2(new byte[]{}, 24), StringDecryptor.decrypt2(new byte[]{}, 166));
        } finally {
            // Runs on both the return and the exception paths, so the cursor is closed either way.
            if (cursor != null) {
                cursor.close();
            }

        }
        return null;
    }

    /**
     * For type 6 and name "x", the URI is the type-6 prefix followed by "x"; values go unchanged
     * to bulkInsert.
     */
    public boolean insertValues(int type, String name, ContentValues[] values) {
        Uri uri = null;
        switch (type) {
            case 6:
                uri = Uri.parse(XorDecoder.decode(new byte[]{}, 1) + name);
                break;
            case 7:
                uri = Uri.parse(XorDecoder.decode(new byte[]{}, 140) + name);
                break;

            default:
                break;
        }

        if (uri == null) {
            return false;
        }

        try {
            ContentResolver resolver = context.getContentResolver();
            int result = resolver.bulkInsert(uri, values);
            AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 90), XorDecoder.decode(new byte[]{}, 33) + result);
            // Any nonzero row count means success, so 3 inserted rows give true and 0 gives false.
            return result != 0;
        } catch (Exception e) {
            AppLog.error(StringDecryptor.decrypt2(new byte[]{}, 26), StringDecryptor.decrypt2(new byte[]{}, 133));
        }
        return false;
    }
}
