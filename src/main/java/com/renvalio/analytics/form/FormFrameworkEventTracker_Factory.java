/*
 * Dagger factory for FormFrameworkEventTracker. create() keeps the EventLogger provider, and each
 * get() asks that provider for a logger and passes it to newInstance, which calls the tracker's
 * constructor. No tracker is cached here, so every get() returns a new one.
 */
package com.renvalio.analytics.form;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.renvalio.analytics.EventLogger;

public final class FormFrameworkEventTracker_Factory implements Factory<FormFrameworkEventTracker> {
  private final Provider<EventLogger> eventLoggerProvider;

  private FormFrameworkEventTracker_Factory(Provider<EventLogger> eventLoggerProvider) {
    this.eventLoggerProvider = eventLoggerProvider;
  }

  @Override
  public FormFrameworkEventTracker get() {
    return newInstance(eventLoggerProvider.get());
  }

  public static FormFrameworkEventTracker_Factory create(
      Provider<EventLogger> eventLoggerProvider) {
    return new FormFrameworkEventTracker_Factory(eventLoggerProvider);
  }

  public static FormFrameworkEventTracker newInstance(EventLogger eventLogger) {
    return new FormFrameworkEventTracker(eventLogger);
  }
}
