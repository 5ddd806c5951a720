package com.vivo.mobilead.util.download;

/**
 * Stand-in for the vivo ad SDK's listener of an in-page download (not part of this project).
 */
public interface StreamDownloadListener {

    void onDownloadEvent(StreamDownloadInfo downloadInfo);
}
