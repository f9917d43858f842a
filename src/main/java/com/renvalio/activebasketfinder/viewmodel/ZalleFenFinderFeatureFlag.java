/*
 * Feature check whose isEnabled always returns true, with no condition.
 */
package com.renvalio.activebasketfinder.viewmodel;

public final class ZalleFenFinderFeatureFlag {

    public static boolean isEnabled() {
        return true;
    }
}
