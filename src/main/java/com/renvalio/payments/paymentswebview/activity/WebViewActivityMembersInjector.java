/*
 * Four static setters that each write one dependency into InitiateOnlinePaymentWebViewActivity:
 * preferences, checkout logger, app info and country code. None reads another field or the
 * activity's state, so they can be called in any order, and each call replaces the previous value.
 * Arguments are stored unchecked, null included.
 */
package com.renvalio.payments.paymentswebview.activity;

import app.config2.AppInfo;
import app.config2.CountryCode;

import app.checkout.logging.CheckoutLogger;

import com.renvalio.app.prefs.AppPreferences;

/**
 * Field injection helpers for {@link InitiateOnlinePaymentWebViewActivity}.
 */
public final class WebViewActivityMembersInjector {
    /**
     * The AppPreferences value lands in the field named renvaLioPreferences.
     */
    public static void injectPreferences(InitiateOnlinePaymentWebViewActivity initiateOnlinePaymentWebViewActivity, AppPreferences appPreferences) {
        initiateOnlinePaymentWebViewActivity.renvaLioPreferences = appPreferences;
    }

    public static void injectCheckoutLogger(InitiateOnlinePaymentWebViewActivity initiateOnlinePaymentWebViewActivity, CheckoutLogger checkoutLogger) {
        initiateOnlinePaymentWebViewActivity.checkoutLogger = checkoutLogger;
    }

    public static void injectAppInfo(InitiateOnlinePaymentWebViewActivity initiateOnlinePaymentWebViewActivity, AppInfo appInfo) {
        initiateOnlinePaymentWebViewActivity.appInfo = appInfo;
    }

    public static void injectCountryCode(InitiateOnlinePaymentWebViewActivity initiateOnlinePaymentWebViewActivity, CountryCode countryCode) {
        initiateOnlinePaymentWebViewActivity.countryCode = countryCode;
    }
}
