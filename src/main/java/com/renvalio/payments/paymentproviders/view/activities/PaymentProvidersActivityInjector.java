/*
 * Declares the call through which the activity component injects dependencies into
 * PaymentProvidersActivity.
 */
package com.renvalio.payments.paymentproviders.view.activities;

public interface PaymentProvidersActivityInjector {
    void injectActivity(PaymentProvidersActivity activity);
}
