/*
 * Static setter that writes a CheckoutLogger straight into the chrome-tab activity's
 * checkoutLogger field, overwriting any earlier value; the argument is not checked, so null is
 * stored as given.
 */
package com.renvalio.payments.paymentswebview.activity;

import app.checkout.logging.CheckoutLogger;

/**
 * Field injection helper for {@link InitiateOnlinePaymentChromeTabActivity}.
 */
public final class ChromeTabActivityMembersInjector {
    public static void injectChromeTabDependency(InitiateOnlinePaymentChromeTabActivity initiateOnlinePaymentWebViewActivity, CheckoutLogger checkoutLogger) {
        initiateOnlinePaymentWebViewActivity.checkoutLogger = checkoutLogger;
    }
}
