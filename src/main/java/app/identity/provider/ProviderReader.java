/*
 * Queries a content provider for one string value. readValue picks a URI by action type: 0 and 4
 * use a fixed URI, while 1 and 2 append the key. It reads a named column from the first row and
 * returns null when the cursor is null or has no rows. OuidManager calls it on its handler thread.
 */
package app.identity.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class ProviderReader {
    public Context context;

    public ProviderReader(Context context) {
        this.context = context;
    }

    public String readValue(int actionType, String key) {
        Uri uri = null;
        switch (actionType) {
            case 0:
                uri = Uri.parse(StringDecryptor.decrypt2(new byte[]{},157));
                break;
            case 1:
                uri = Uri.parse(StringDecryptor.decrypt2(new byte[]{},97)+key);
                break;
            case 2:
                uri = Uri.parse(StringDecryptor.decrypt2(new byte[]{},191)+key);
                break;
            case 4:
                uri = Uri.parse(StringDecryptor.decrypt2(new byte[]{},143));
                break;
        }
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        String value = null;
        if (cursor != null) {
            // Only the first row is read, and the cursor is closed whether or not a row was found.
            if (cursor.moveToNext()) {
                value = cursor.getString(cursor.getColumnIndex(XorDecoder.decode(new byte[]{},191)));
            }
            cursor.close();
        }else{
            Log.d(StringDecryptor.decrypt2(new byte[]{},40), XorDecoder.decode(new byte[]{},138));
        }
        return value;
    }
}
