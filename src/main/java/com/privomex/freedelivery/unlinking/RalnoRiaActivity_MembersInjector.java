/*
 * Static setters that write each provided dependency straight into the matching field of a
 * RalnoRiaActivity. There is no null check, so whatever value is passed, null included, is stored
 * and replaces any earlier value.
 */
package com.privomex.freedelivery.unlinking;

import reporting.BrowserLauncher;

import dagger.MembersInjector;

import app.branding2.VariantDrawablePicker;
import app.branding2.VariantStringResourcePicker;

import app.config2.CountryCode;

import app.nav.core.Navigator;

/**
 * Stateless; the target fields must be visible from this package for these direct assignments to
 * compile.
 */
public final class RalnoRiaActivity_MembersInjector {
   public static void injectBrandLogoPicker(RalnoRiaActivity instance, VariantDrawablePicker value) {
      instance.brandLogoPicker = value;
   }

   public static void injectBrandNamePicker(RalnoRiaActivity instance, VariantStringResourcePicker value) {
      instance.brandNamePicker = value;
   }

   public static void injectCountryCode(RalnoRiaActivity instance, CountryCode value) {
      instance.countryCode = value;
   }

   public static void injectLaunchInDefaultBrowser(RalnoRiaActivity instance, BrowserLauncher value) {
      instance.launchInDefaultBrowser = value;
   }

   public static void injectNavigator(RalnoRiaActivity instance, Navigator value) {
      instance.navigator = value;
   }
}
