/*
 * Stores the same fully qualified view model class name in a non-final public static field.
 */
package com.renvalio.payments.nativepolling.viewmodel;

public final class PaymentsNativePollingViewModelTag {
    public static String viewModelClassName = "com.renvalio.payments.nativepolling.viewmodel.PaymentsNativePollingViewModel";
}
