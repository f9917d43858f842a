/*
 * Static setters that each store one dependency directly in one field of
 * FreeDeliveryInfoWebActivity, without any checks. Because each setter touches a separate field,
 * the order in which they are called does not change the result.
 */
package com.privomex.freedelivery.info;

import app.config2.AppConfiguration;
import app.config2.AppInfo;
import app.config2.CountryCode;
import app.core.LanguageRepository;
import dagger.MembersInjector;

public final class FreeDeliveryInfoMembersInjector {
    public static void injectFirstDependency(FreeDeliveryInfoWebActivity instance,
            AppConfiguration firstDependency) {
        instance.appConfiguration = firstDependency;
    }

    public static void injectSecondDependency(FreeDeliveryInfoWebActivity instance,
            AppInfo secondDependency) {
        instance.appInfo = secondDependency;
    }

    public static void injectThirdDependency(FreeDeliveryInfoWebActivity instance,
            CountryCode thirdDependency) {
        instance.countryCode = thirdDependency;
    }

    public static void injectFourthDependency(FreeDeliveryInfoWebActivity instance,
            LanguageRepository fourthDependency) {
        // The LanguageRepository argument is stored in the field named localeManager.
        instance.localeManager = fourthDependency;
    }
}
