/*
 * Reports a login feature switch as on; isEnabled always returns true.
 */
package com.renvalio.authorization.ui.fragments.login.viewmodel;

public final class LoginFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
