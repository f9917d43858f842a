/*
 * Feature switch whose isEnabled returns true unconditionally.
 */
package com.renvalio.payments.nativepolling.viewmodel;

public final class PaymentsNativePollingFlags {
    public static boolean isEnabled() {
        return true;
    }
}
