/*
 * Reports the flag as enabled: isEnabled takes no input and returns true.
 */
package com.privomex.dynamiccontent;

public final class DynamicContentFlags {
    public static boolean isEnabled() {
        return true;
    }
}
