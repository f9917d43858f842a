package com.renvalio.helpcentre.ui.form;

import com.renvalio.analytics.EventLogger;

import dagger.MembersInjector;

import app.analytics4.AnalyticsTracker;

/** Members injector that assigns field values for activity class {@link HelpFormActivity}. */
public final class HelpFormActivityMembersInjector {

  /** Injects the {@code eventLogger} field of {@link HelpFormActivity}. */
  public static void injectEventLogger(HelpFormActivity instance, EventLogger eventLogger) {
    // Plain field write with no null check; a second call replaces the earlier logger.
    instance.eventLogger = eventLogger;
  }

  /** Injects the {@code eventTracker} field of {@link HelpFormActivity}. */
  public static void injectViewModelFactory(
      HelpFormActivity instance, AnalyticsTracker eventTracker) {
    // Assigns eventTracker; null passes through unchecked.
    instance.jetEventTracker = eventTracker;
  }
}
