package com.vivo.mobilead.model.material;

/**
 * Stand-in for the vivo ad SDK's cached-ad material (not part of this project): what an ad-cache entry carries beside
 * the server's answer. The SDK fills it when it caches an ad, which is not rebuilt, so it holds nothing.
 */
public class AdMaterial {
}
