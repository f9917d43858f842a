/*
 * isEnabled returns true on every call, with no condition.
 */
package com.renvalio.authorization.ui.social.vm;

public final class SocialLoginFlags {
    public static boolean isEnabled() {
        return true;
    }
}
