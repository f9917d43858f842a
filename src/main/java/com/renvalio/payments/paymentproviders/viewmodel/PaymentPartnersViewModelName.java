/*
 * Stores the fully qualified partners view model class name in a non-final public static string.
 */
package com.renvalio.payments.paymentproviders.viewmodel;

public final class PaymentPartnersViewModelName {
    public static String viewModelClassName = "com.renvalio.payments.paymentproviders.viewmodel.PaymentPartnersViewModel";
}
