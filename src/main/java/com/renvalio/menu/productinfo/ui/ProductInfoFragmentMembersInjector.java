/*
 * Static setters that write the country code, browser launcher and navigator straight into
 * ProductInfoFragment's fields, with no checks, so a null is stored as given.
 */
package com.renvalio.menu.productinfo.ui;

import reporting.BrowserLauncher;
import app.config2.CountryCode;

import dagger.MembersInjector;

import app.nav.core.Navigator;

public final class ProductInfoFragmentMembersInjector {
    public static void injectCountryCode(ProductInfoFragment productInfoFragment, CountryCode countryCode) {
        productInfoFragment.countryCode = countryCode;
    }

    /**
     * The BrowserLauncher is stored in the field named launchInDefaultBrowser.
     */
    public static void injectLaunchInDefaultBrowser(ProductInfoFragment productInfoFragment, BrowserLauncher browserLauncher) {
        productInfoFragment.launchInDefaultBrowser = browserLauncher;
    }

    public static void injectNavigator(ProductInfoFragment productInfoFragment, Navigator navigator) {
        productInfoFragment.navigator = navigator;
    }
}
