/*
 * isEnabled is fixed to return true; callers always see it enabled.
 */
package com.renvalio.menu.valvivan;

public final class ValviVanErrorEnabledFlag {
    public static boolean isEnabled() {
        return true;
    }
}
