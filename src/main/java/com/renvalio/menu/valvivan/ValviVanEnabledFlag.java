/*
 * isEnabled returns true unconditionally, with no state or input consulted.
 */
package com.renvalio.menu.valvivan;

public final class ValviVanEnabledFlag {
    public static boolean isEnabled() {
        return true;
    }
}
