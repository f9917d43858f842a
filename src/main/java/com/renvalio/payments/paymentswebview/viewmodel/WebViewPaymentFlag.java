/*
 * Feature switch whose isEnabled() takes no input and returns true every time.
 */
package com.renvalio.payments.paymentswebview.viewmodel;

public final class WebViewPaymentFlag {
    public static boolean isEnabled() {
        return true;
    }
}
