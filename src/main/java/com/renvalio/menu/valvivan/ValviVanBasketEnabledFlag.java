/*
 * isEnabled is hard-wired to return true; no state or input changes it.
 */
package com.renvalio.menu.valvivan;

public final class ValviVanBasketEnabledFlag {
    public static boolean isEnabled() {
        return true;
    }
}
