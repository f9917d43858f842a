package com.renvalio.helpcentre.ui.helpcentre;

import dagger.MembersInjector;

import app.vallavex.ChangeOrderButtonFeature;
import app.vallavex.FaqNewSchemaFeature;

import app.auth6.SessionProvider;

import app.nav.core.Navigator;

import app.helpcentre.resources.HelpCentreIntentCreator;

import login.LoginActivityResultDelegate;

import com.renvalio.kirk.Kirk;

import app.analytics4.AnalyticsTracker;

/** Members injector that assigns field values for activity class {@link HelpCentreActivity}. */
public final class HelpCentreActivityMembersInjector {

  /** Injects the {@code authStateProvider} field of {@link HelpCentreActivity}. */
  public static void injectSessionInfo(
      HelpCentreActivity instance, SessionProvider authStateProvider) {
    // Each method here is a single field write with no null check. Null reaches the activity as
    // is, and a later call overwrites the value.
    instance.authStateProvider = authStateProvider;
  }

  /** Injects the {@code helpCentreIntentCreator} field of {@link HelpCentreActivity}. */
  public static void injectEventTracker(
      HelpCentreActivity instance, HelpCentreIntentCreator helpCentreIntentCreator) {
    // The field set is the one named by the parameter, not by the method name.
    instance.helpCentreIntentCreator = helpCentreIntentCreator;
  }

  /** Injects the {@code helpChangeOrderButtonFeature} field of {@link HelpCentreActivity}. */
  public static void injectHelpActions(
      HelpCentreActivity instance, ChangeOrderButtonFeature helpChangeOrderButtonFeature) {
    instance.helpChangeOrderButtonFeature = helpChangeOrderButtonFeature;
  }

  /** Injects the {@code helpNewFaqSchemaFeature} field of {@link HelpCentreActivity}. */
  public static void injectLanguage(
      HelpCentreActivity instance, FaqNewSchemaFeature helpNewFaqSchemaFeature) {
    instance.helpNewFaqSchemaFeature = helpNewFaqSchemaFeature;
  }

  /** Injects the {@code eventTracker} field of {@link HelpCentreActivity}. */
  public static void injectNavigator(
      HelpCentreActivity instance, AnalyticsTracker eventTracker) {
    instance.jetEventTracker = eventTracker;
  }

  /** Injects the {@code kirk} field of {@link HelpCentreActivity}. */
  public static void injectKirk(HelpCentreActivity instance, Kirk kirk) {
    // Stores the instance as given; nothing here is copied or validated.
    instance.kirk = kirk;
  }

  /** Injects the {@code loginActivityResultDelegate} field of {@link HelpCentreActivity}. */
  public static void injectAccountManager(
      HelpCentreActivity instance, LoginActivityResultDelegate loginActivityResultDelegate) {
    instance.loginActivityResultDelegate = loginActivityResultDelegate;
  }

  /** Injects the {@code navigator} field of {@link HelpCentreActivity}. */
  public static void injectNotifier(HelpCentreActivity instance, Navigator navigator) {
    // Order among these setters does not matter, since each touches a different field.
    instance.navigator = navigator;
  }
}
