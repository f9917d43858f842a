/*
 * Same fully qualified OnlinePaymentViewModel name, kept in its own non-final static field.
 */
package com.renvalio.payments.paymentswebview.viewmodel;

public final class OnlinePaymentViewModelRefs {
    public static String viewModelClassRef = "com.renvalio.payments.paymentswebview.viewmodel.OnlinePaymentViewModel";
}
