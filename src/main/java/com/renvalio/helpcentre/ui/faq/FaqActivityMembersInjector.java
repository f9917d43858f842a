package com.renvalio.helpcentre.ui.faq;

import dagger.MembersInjector;

import app.analytics4.AnalyticsTracker;

/** Members injector that assigns field values for activity class {@link FaqActivity}. */
public final class FaqActivityMembersInjector {

  /** Injects the {@code eventTracker} field of {@link FaqActivity}. */
  public static void injectViewModelFactory(
      FaqActivity instance, AnalyticsTracker eventTracker) {
    // Plain field write with no null check, so null reaches the activity as is.
    instance.jetEventTracker = eventTracker;
  }
}
