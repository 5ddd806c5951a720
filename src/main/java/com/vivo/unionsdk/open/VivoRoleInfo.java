package com.vivo.unionsdk.open;

/**
 * The game role handed to SdkManager.submitRole; the SDK only passes it on.
 */
public class VivoRoleInfo {
}
