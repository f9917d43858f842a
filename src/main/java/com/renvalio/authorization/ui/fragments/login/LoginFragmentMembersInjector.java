/*
 * Writes three dependencies into LoginFragment fields through one static setter per field. Each
 * setter assigns its argument directly and touches no other state, so the setters may run in any
 * order and a null is stored as given.
 */
package com.renvalio.authorization.ui.fragments.login;

import app.config2.CountrySchemeConfig;

import app.network.ToastHelper;

import dagger.MembersInjector;

import app.account.registration.IntegrityTokenAvailability;

public final class LoginFragmentMembersInjector {
  public static void injectCompositePasswordlessFeature(LoginFragment instance, IntegrityTokenAvailability compositePasswordlessFeature) {
    instance.compositePasswordlessFeature = compositePasswordlessFeature;
  }

  public static void injectIntentFilterScheme(LoginFragment instance, CountrySchemeConfig intentFilterScheme) {
    instance.intentFilterScheme = intentFilterScheme;
  }

  public static void injectToaster(LoginFragment instance, ToastHelper toaster) {
    instance.toaster = toaster;
  }
}
