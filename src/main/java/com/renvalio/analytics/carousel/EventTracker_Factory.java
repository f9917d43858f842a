/*
 * Builds EventTracker objects for Dagger, giving each one a logger taken from the EventLogger
 * provider at the moment get() runs.
 */
package com.renvalio.analytics.carousel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.renvalio.analytics.EventLogger;

public final class EventTracker_Factory implements Factory<EventTracker> {
  private final Provider<EventLogger> eventLoggerProvider;

  private EventTracker_Factory(Provider<EventLogger> eventLoggerProvider) {
    this.eventLoggerProvider = eventLoggerProvider;
  }

  @Override
  public EventTracker get() {
    // The provider is asked on every call, so each tracker gets whatever logger the provider hands
    // out at that time.
    return newInstance(eventLoggerProvider.get());
  }

  public static EventTracker_Factory create(Provider<EventLogger> eventLoggerProvider) {
    return new EventTracker_Factory(eventLoggerProvider);
  }

  public static EventTracker newInstance(EventLogger eventLogger) {
    return new EventTracker(eventLogger);
  }
}
