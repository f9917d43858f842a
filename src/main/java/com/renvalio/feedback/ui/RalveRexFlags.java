/*
 * Always reports the feature as enabled: isEnabled takes no input and returns true on every call.
 */
package com.renvalio.feedback.ui;

public final class RalveRexFlags {
    public static boolean isEnabled() {
        return true;
    }
}
