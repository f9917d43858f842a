/*
 * Feature switch for deposit info whose isEnabled check returns true on every call.
 */
package com.renvalio.menu.ui.depositinfo;

public final class DepositInfoFlags {


    public static boolean isEnabled() {
        return true;
    }
}
