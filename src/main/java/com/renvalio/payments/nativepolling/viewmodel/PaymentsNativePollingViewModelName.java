/*
 * Stores the fully qualified view model class name in a non-final public static string.
 */
package com.renvalio.payments.nativepolling.viewmodel;

public final class PaymentsNativePollingViewModelName {
    public static String viewModelClassName = "com.renvalio.payments.nativepolling.viewmodel.PaymentsNativePollingViewModel";
}
