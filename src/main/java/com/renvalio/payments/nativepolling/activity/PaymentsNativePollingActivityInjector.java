/*
 * Declares the call through which the activity component injects dependencies into
 * PaymentsNativePollingPageActivity.
 */
package com.renvalio.payments.nativepolling.activity;

public interface PaymentsNativePollingActivityInjector {
    void injectActivity(PaymentsNativePollingPageActivity activity);
}
