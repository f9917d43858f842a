/*
 * Stores the same partners view model class name in a non-final public static field.
 */
package com.renvalio.payments.paymentproviders.viewmodel;

public final class PaymentPartnersViewModelTag {
    public static String viewModelClassName = "com.renvalio.payments.paymentproviders.viewmodel.PaymentPartnersViewModel";
}
