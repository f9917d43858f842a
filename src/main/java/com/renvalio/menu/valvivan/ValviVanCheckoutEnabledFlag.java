/*
 * isEnabled always returns true; nothing can switch this flag off.
 */
package com.renvalio.menu.valvivan;

public final class ValviVanCheckoutEnabledFlag {
    public static boolean isEnabled() {
        return true;
    }
}
