/*
 * Contract the activity component meets so ChromeTabActivityBase.inject() can pass it the
 * activity.
 */
package com.renvalio.payments.paymentswebview.activity;

public interface ChromeTabActivityInjector {
    void injectChromeTabActivity(InitiateOnlinePaymentChromeTabActivity chromeTabActivity);
}
