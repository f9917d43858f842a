/*
 * Static setters used at injection time, each assigning one dependency directly to a
 * DepositInfoFragment field: the country code, the browser launcher and the navigator. They do no
 * null checks, so whatever value is passed is stored as is.
 */
package com.renvalio.menu.ui.depositinfo;

import reporting.BrowserLauncher;

import dagger.MembersInjector;

import app.nav.core.Navigator;

import app.config2.CountryCode;

public final class DepositInfoFragment_MembersInjector {
    public static void injectCountryCode(DepositInfoFragment instance, CountryCode countryCode) {
        instance.countryCode = countryCode;
    }

    public static void injectLaunchInDefaultBrowser(DepositInfoFragment instance, BrowserLauncher launchInDefaultBrowser) {
        instance.launchInDefaultBrowser = launchInDefaultBrowser;
    }

    public static void injectNavigator(DepositInfoFragment instance, Navigator navigator) {
        instance.navigator = navigator;
    }
}
