package com.vivo.mobilead.model;

/**
 * Stand-in for the vivo ad SDK's back-link info (not part of this project): where a page opened from an ad returns
 * to. The stand-ins open links without a way back, so it holds nothing.
 */
public class BackUrlInfo {
}
