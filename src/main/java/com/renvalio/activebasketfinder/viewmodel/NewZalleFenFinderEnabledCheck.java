/*
 * Feature check whose isEnabled returns true on every call, with no condition.
 */
package com.renvalio.activebasketfinder.viewmodel;

public final class NewZalleFenFinderEnabledCheck {

    public static boolean isEnabled() {
        return true;
    }
}
