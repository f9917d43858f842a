package com.renvalio.activebasketfinder.viewmodel;

public final class ZalleFenFinderEnabledCheck {

    /**
     * Always true, the same result as ZalleFenFinderFeatureFlag.isEnabled().
     */
    public static boolean isEnabled() {
        return true;
    }
}
