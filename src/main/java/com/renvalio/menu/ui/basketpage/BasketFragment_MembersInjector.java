/*
 * Twelve static setters, each writing one different field of a BasketFragment by plain assignment
 * with no null check, so they can be called in any order. Parameter and method names rarely
 * describe the value; the field on the left of each assignment is what gets set.
 */
package com.renvalio.menu.ui.basketpage;

import tracking.AnalyticsEventTracker;

import com.renvalio.analytics.EventLogger;
import com.renvalio.analytics.carousel.EventTracker;
import com.renvalio.experiment.fullstack.ServiceFeeLegalFeature;
import com.renvalio.imageprovider.ImageUrlProvider;

import app.config2.CountryCode;

import app.logging3.CrashLogger;

import basket.offers.BasketFeeClickListenersFactory;

import app.menu.display.BasketSyncPresenter;

import app.analytics5.IconRenderer;

import app.menu.logging.MenuLogger;

import app.nav.core.Navigator;

import dagger.MembersInjector;

public final class BasketFragment_MembersInjector {

    /**
     * Takes an AnalyticsEventTracker and stores it as valneRaTracker.
     */
    public static void injectBasketFormatter(BasketFragment instance, AnalyticsEventTracker basketFormatter) {
        instance.valneRaTracker = basketFormatter;
    }

    public static void injectBasketRepository(BasketFragment instance, BasketFeeClickListenersFactory basketRepository) {
        instance.basketFeeClickListenersFactory = basketRepository;
    }

    /**
     * Fills basketProgressViewBinder from a BasketSyncPresenter.
     */
    public static void injectNavigator(BasketFragment instance, BasketSyncPresenter navigator) {
        instance.basketProgressViewBinder = navigator;
    }

    /**
     * Stores a CountryCode in featureFlags, unlike MenuSearchFragment, whose featureFlags setter
     * takes a FeatureFlagResolver.
     */
    public static void injectLoginGate(BasketFragment instance, CountryCode loginGate) {
        instance.featureFlags = loginGate;
    }

    public static void injectDispatcher(BasketFragment instance, CrashLogger dispatcher) {
        instance.crashLogger = dispatcher;
    }

    public static void injectEventLogger(BasketFragment instance, EventLogger eventLogger) {
        instance.eventLogger = eventLogger;
    }

    public static void injectEventTracker(BasketFragment instance, EventTracker eventTracker) {
        instance.eventTracker = eventTracker;
    }

    /**
     * Stores the IconRenderer in sessionManager, while ItemSelector and MenuSearchFragment keep
     * that type in iconographyFormatFactory.
     */
    public static void injectBasketStore(BasketFragment instance, IconRenderer basketStore) {
        instance.sessionManager = basketStore;
    }

    public static void injectImageProvider(BasketFragment instance, ImageUrlProvider imageProvider) {
        instance.imageProvider = imageProvider;
    }

    /**
     * Named injectRouter, but it fills menuLogger from a MenuLogger.
     */
    public static void injectRouter(BasketFragment instance, MenuLogger navigator) {
        instance.menuLogger = navigator;
    }

    public static void injectCurrencyFormatter(BasketFragment instance, Navigator currencyFormatter) {
        instance.navigator = currencyFormatter;
    }

    /**
     * Fills serviceFeeLegalFeature from a ServiceFeeLegalFeature.
     */
    public static void injectExperiments(BasketFragment instance, ServiceFeeLegalFeature experiments) {
        instance.serviceFeeLegalFeature = experiments;
    }
}
