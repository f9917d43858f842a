/*
 * Reports the flag as enabled: isEnabled takes no input and returns true.
 */
package com.privomex.age.verification.ui.mitid;

public final class MitIdFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
