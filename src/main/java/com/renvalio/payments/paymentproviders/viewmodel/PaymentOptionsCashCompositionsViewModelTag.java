/*
 * Keeps the same cash compositions view model class name in a non-final public static field.
 */
package com.renvalio.payments.paymentproviders.viewmodel;

public final class PaymentOptionsCashCompositionsViewModelTag {
    public static String viewModelClassName = "com.renvalio.payments.paymentproviders.viewmodel.PaymentOptionsCashCompositionsViewModel";
}
