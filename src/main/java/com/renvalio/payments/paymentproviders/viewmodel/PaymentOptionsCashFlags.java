/*
 * Feature switch whose isEnabled returns true unconditionally.
 */
package com.renvalio.payments.paymentproviders.viewmodel;

public final class PaymentOptionsCashFlags {
    public static boolean isEnabled() {
        return true;
    }
}
