package com.vivo.mobilead.player;

/**
 * Stand-in for the vivo ad SDK's video player listener (not part of this project): what the player reports while it
 * plays an ad's video. Positions are in milliseconds.
 */
public interface VideoPlayListener {

    void onVideoPrepared();

    void onVideoStart();

    void onVideoProgress(long position, long duration);

    void onVideoPause();

    void onVideoResume();

    void onVideoCompletion();

    void onVideoError(int what, int extra, String message);

    void onBuffering();

    void onNetworkChanged(int type);
}
