package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

/**
 * Stand-in for the channel library's entry (not part of this project): the stamp it knows is the zip comment of a
 * v1-readable APK, so the mode is always 1.
 */
public class ChannelReaderUtil {

    private ChannelReaderUtil() {
    }

    public static int getMode(File apk, String packageName) {
        return 1;
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        return V1ChannelReader.readChannel(apk, packageName);
    }
}
