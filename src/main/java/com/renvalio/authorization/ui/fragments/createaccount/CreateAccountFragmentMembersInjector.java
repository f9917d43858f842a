/*
 * Six static setters, each writing one dependency straight into a matching field of a
 * CreateAccountFragment. None checks its arguments, so a null dependency is stored as null, and a
 * null instance fails with a NullPointerException at the assignment. The setters share no state
 * and can run in any order; calling one again replaces the field's earlier value.
 */
package com.renvalio.authorization.ui.fragments.createaccount;

import app.config2.CountrySchemeConfig;
import auth.formconfig.PasswordValidationConfig;
import app.network.ToastHelper;
import app.auth.password.PasswordValidation;
import app.account.registration.MarketingConsentFeature;
import app.account.registration.SocialLoginOnRegistrationFeature;

import dagger.MembersInjector;

public final class CreateAccountFragmentMembersInjector {
  /**
   * Like the other five, this only assigns the reference; nothing is copied or checked.
   */
  public static void injectFieldsValidationsConfig(CreateAccountFragment instance, PasswordValidationConfig dependency) {
    instance.fieldsValidationsConfig = dependency;
  }

  public static void injectIntentFilterScheme(CreateAccountFragment instance, CountrySchemeConfig dependency) {
    instance.intentFilterScheme = dependency;
  }

  public static void injectPasswordValidation(CreateAccountFragment instance, PasswordValidation dependency) {
    instance.passwordValidation = dependency;
  }

  public static void injectRegistrationMarketingConsentFeature(CreateAccountFragment instance, MarketingConsentFeature dependency) {
    instance.registrationMarketingConsentFeature = dependency;
  }

  public static void injectRegistrationSocialButtonsFeature(CreateAccountFragment instance, SocialLoginOnRegistrationFeature dependency) {
    instance.registrationSocialButtonsFeature = dependency;
  }

  public static void injectFeatureToggles(CreateAccountFragment instance, ToastHelper dependency) {
    instance.featureToggles = dependency;
  }
}
