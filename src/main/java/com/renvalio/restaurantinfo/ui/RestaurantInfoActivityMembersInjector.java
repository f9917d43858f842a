/*
 * Static setters, one per dependency, that write values straight into RestaurantInfoActivity's
 * fields: country code, browser launcher, navigator, contact emails, brand strings, FAQ links,
 * presenter, event logger, feature-flag resolver, Picasso, endpoints, crash logger and icon
 * renderer. Each does a single assignment and reads nothing else, so call order does not matter
 * and a second call overwrites the first. Arguments are never checked, so null is stored as
 * passed.
 */
package com.renvalio.restaurantinfo.ui;

import com.renvalio.analytics.EventLogger;
import com.renvalio.configuration.flags.feature.FeatureFlagResolver;
import com.squareup.picasso.Picasso;

import app.config2.CountryCode;

import app.logging3.CrashLogger;

import app.help.links.RestaurantStatusFaqLinks;

import app.analytics5.IconRenderer;

import app.restaurant.info.RestaurantInfoPresenter;

import app.network.CountryContactEmails;

import reporting.BrowserLauncher;

import app.nav.core.Navigator;

import talririo.TalriRioEndpoints;

import app.branding2.BrandStringProvider;

/**
 * Field injection helpers for {@link RestaurantInfoActivity}.
 */
public final class RestaurantInfoActivityMembersInjector {

    /**
     * Writes the field directly rather than through a method on the activity, so the field must be
     * visible from this class.
     */
    public static void injectCountryCode(RestaurantInfoActivity restaurantInfoActivity, CountryCode countryCode) {
        restaurantInfoActivity.countryCode = countryCode;
    }

    public static void injectBrowserLauncher(RestaurantInfoActivity restaurantInfoActivity, BrowserLauncher browserLauncher) {
        restaurantInfoActivity.browserLauncher = browserLauncher;
    }

    public static void injectNavigator(RestaurantInfoActivity restaurantInfoActivity, Navigator navigator) {
        restaurantInfoActivity.navigator = navigator;
    }

    public static void injectCountryContactEmails(RestaurantInfoActivity restaurantInfoActivity, CountryContactEmails countryContactEmails) {
        restaurantInfoActivity.countryContactEmails = countryContactEmails;
    }

    /**
     * Stores the BrandStringProvider as given; this class does not read or configure it.
     */
    public static void injectBrandStringProvider(RestaurantInfoActivity restaurantInfoActivity, BrandStringProvider brandStringProvider) {
        restaurantInfoActivity.brandStringProvider = brandStringProvider;
    }

    public static void injectRestaurantStatusFaqLinks(RestaurantInfoActivity restaurantInfoActivity, RestaurantStatusFaqLinks restaurantStatusFaqLinks) {
        restaurantInfoActivity.restaurantStatusFaqLinks = restaurantStatusFaqLinks;
    }

    /**
     * Only assigns the presenter; nothing here attaches it to the activity.
     */
    public static void injectPresenter(RestaurantInfoActivity restaurantInfoActivity, RestaurantInfoPresenter presenter) {
        restaurantInfoActivity.presenter = presenter;
    }

    public static void injectEventLogger(RestaurantInfoActivity restaurantInfoActivity, EventLogger eventLogger) {
        restaurantInfoActivity.eventLogger = eventLogger;
    }

    /**
     * Named injectFeatureFlags, yet the value goes into the featureFlagResolver field.
     */
    public static void injectFeatureFlags(RestaurantInfoActivity restaurantInfoActivity, FeatureFlagResolver featureFlagResolver) {
        restaurantInfoActivity.featureFlagResolver = featureFlagResolver;
    }

    /**
     * The Picasso instance comes in from outside; the setter neither creates nor configures it.
     */
    public static void injectPicasso(RestaurantInfoActivity restaurantInfoActivity, Picasso picasso) {
        restaurantInfoActivity.picasso = picasso;
    }

    public static void injectTalriRioEndpoints(RestaurantInfoActivity restaurantInfoActivity, TalriRioEndpoints talriRioEndpoints) {
        restaurantInfoActivity.talriRioEndpoints = talriRioEndpoints;
    }

    public static void injectCrashLogger(RestaurantInfoActivity restaurantInfoActivity, CrashLogger crashLogger) {
        restaurantInfoActivity.crashLogger = crashLogger;
    }

    /**
     * Assigns the IconRenderer as-is, matching every other setter in this class.
     */
    public static void injectIconRenderer(RestaurantInfoActivity restaurantInfoActivity, IconRenderer iconRenderer) {
        restaurantInfoActivity.iconRenderer = iconRenderer;
    }
}
