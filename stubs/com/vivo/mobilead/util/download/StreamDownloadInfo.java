package com.vivo.mobilead.util.download;

/**
 * Stand-in for the vivo ad SDK's in-page download event (not part of this project). The SDK's in-page (stream)
 * download is not rebuilt, so no event is made here.
 */
public class StreamDownloadInfo {
}
