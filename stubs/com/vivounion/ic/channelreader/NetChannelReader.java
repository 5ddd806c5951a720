package com.vivounion.ic.channelreader;

import android.content.Context;
import android.util.Log;

import com.vivo.unionsdk.open.ChannelInfoCallback;

/**
 * Stand-in for the channel library's server lookup; the server is not part of this project, so it finds no
 * channel and answers null.
 */
public class NetChannelReader {

    private NetChannelReader() {
    }

    public static void getChannelInfo(Context context, String packageName, ChannelInfoCallback callback) {
        Log.i("NetChannelReader", "no channel server for " + packageName);
        callback.onReadResult(null);
    }
}
