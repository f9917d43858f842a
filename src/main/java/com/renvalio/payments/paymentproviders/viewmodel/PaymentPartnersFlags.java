/*
 * Feature switch whose isEnabled returns true unconditionally.
 */
package com.renvalio.payments.paymentproviders.viewmodel;

public final class PaymentPartnersFlags {
    public static boolean isEnabled() {
        return true;
    }
}
