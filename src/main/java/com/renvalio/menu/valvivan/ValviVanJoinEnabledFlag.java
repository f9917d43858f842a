/*
 * isEnabled always returns true; no condition is checked.
 */
package com.renvalio.menu.valvivan;

public final class ValviVanJoinEnabledFlag {
    public static boolean isEnabled() {
        return true;
    }
}
