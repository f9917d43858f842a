/*
 * Static setters, one per dependency, that write seven values straight into ValviVanFragment's
 * fields with no checks, so a null is stored as given. Each one overwrites its field, so calling a
 * setter twice keeps only the latest value.
 */
package com.renvalio.menu.valvivan;

import com.renvalio.analytics.EventLogger;
import com.renvalio.experiment.fullstack.ServiceFeeLegalFeature;
import com.renvalio.imageprovider.ImageUrlProvider;

import basket.offers.BasketFeeClickListenersFactory;
import app.config2.CountryCode;
import app.logging3.CrashLogger;
import app.nav.core.Navigator;

import dagger.MembersInjector;

public final class ValviVanFragmentMembersInjector {
    public static void injectBasketFeeClickListenersFactory(ValviVanFragment valviVanFragment, BasketFeeClickListenersFactory basketFeeClickListenersFactory) {
        valviVanFragment.basketFeeClickListenersFactory = basketFeeClickListenersFactory;
    }

    /**
     * The CountryCode argument lands in the field named settings, not in one named after the
     * country code.
     */
    public static void injectSettings(ValviVanFragment valviVanFragment, CountryCode countryCode) {
        valviVanFragment.settings = countryCode;
    }

    /**
     * The CrashLogger argument lands in the field named fragmentHelper.
     */
    public static void injectFragmentHelper(ValviVanFragment valviVanFragment, CrashLogger crashLogger) {
        valviVanFragment.fragmentHelper = crashLogger;
    }

    public static void injectEventLogger(ValviVanFragment valviVanFragment, EventLogger eventLogger) {
        valviVanFragment.eventLogger = eventLogger;
    }

    public static void injectImageProvider(ValviVanFragment valviVanFragment, ImageUrlProvider imageUrlProvider) {
        valviVanFragment.imageProvider = imageUrlProvider;
    }

    public static void injectNavigator(ValviVanFragment valviVanFragment, Navigator navigator) {
        valviVanFragment.navigator = navigator;
    }

    public static void injectServiceFeeLegalFeature(ValviVanFragment valviVanFragment, ServiceFeeLegalFeature serviceFeeLegalFeature) {
        valviVanFragment.serviceFeeLegalFeature = serviceFeeLegalFeature;
    }
}
