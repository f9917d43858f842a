/*
 * Dagger factory that builds a new AccountEventTracker on every get(), passing the EventLogger its
 * provider currently supplies. The private constructor leaves create as the only way to obtain the
 * factory. newInstance builds a tracker directly from an EventLogger.
 */
package com.renvalio.analytics.account;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.renvalio.analytics.EventLogger;

public final class AccountEventTracker_Factory implements Factory<AccountEventTracker> {
    private final Provider<EventLogger> eventLoggerProvider;

    private AccountEventTracker_Factory(Provider<EventLogger> eventLoggerProvider) {
        this.eventLoggerProvider = eventLoggerProvider;
    }

    @Override
    public AccountEventTracker get() {
        return newInstance(eventLoggerProvider.get());
    }

    public static AccountEventTracker_Factory create(Provider<EventLogger> eventLoggerProvider) {
        return new AccountEventTracker_Factory(eventLoggerProvider);
    }

    public static AccountEventTracker newInstance(EventLogger eventLogger) {
        return new AccountEventTracker(eventLogger);
    }
}
