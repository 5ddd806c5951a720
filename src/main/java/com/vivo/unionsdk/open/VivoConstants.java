/*
 * Holds only the JumpType enum, a plain two-value choice with no data.
 */
package com.vivo.unionsdk.open;

public class VivoConstants {

    /** Where SdkManager.jumpTo leads. */
    public enum JumpType {
        FORUM,
        SECRETARY
    }
}
