package com.vivounion.ic.channelunit.item;

import android.text.TextUtils;

/**
 * Stand-in for the channel reader's result: the channel read from the APK, or the exception that stopped the read.
 */
public class ChannalInfo {
    private final String channel;
    public Exception mException;

    public ChannalInfo(String channel, Exception exception) {
        this.channel = channel;
        this.mException = exception;
    }

    public boolean isRight() {
        return mException == null && !TextUtils.isEmpty(channel);
    }

    public String getChannel() {
        return channel;
    }
}
