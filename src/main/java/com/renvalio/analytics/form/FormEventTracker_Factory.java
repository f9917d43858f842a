/*
 * Dagger factory that builds a FormEventTracker from an EventLogger supplied by a Provider. get()
 * asks the provider for a logger and constructs a new tracker on every call, while newInstance
 * builds one directly from a logger the caller already holds.
 */
package com.renvalio.analytics.form;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.renvalio.analytics.EventLogger;

public final class FormEventTracker_Factory implements Factory<FormEventTracker> {
  private final Provider<EventLogger> eventLoggerProvider;

  private FormEventTracker_Factory(Provider<EventLogger> eventLoggerProvider) {
    this.eventLoggerProvider = eventLoggerProvider;
  }

  @Override
  public FormEventTracker get() {
    return newInstance(eventLoggerProvider.get());
  }

  public static FormEventTracker_Factory create(Provider<EventLogger> eventLoggerProvider) {
    return new FormEventTracker_Factory(eventLoggerProvider);
  }

  public static FormEventTracker newInstance(EventLogger eventLogger) {
    return new FormEventTracker(eventLogger);
  }
}
