package com.renvalio.analytics.account;

import ba1.c_2;
import ba1.g_2;

import com.renvalio.analytics.EventLogger;

public final class AccountEventTracker_Factory implements c_2<AccountEventTracker> {
    private final g_2<EventLogger> eventLoggerProvider;

    /**
     * Private; use create() to get a factory.
     */
    private AccountEventTracker_Factory(g_2<EventLogger> eventLoggerProvider) {
        this.eventLoggerProvider = eventLoggerProvider;
    }

    @Override
    public AccountEventTracker get() {
        // Each get() asks the provider again and returns a fresh AccountEventTracker.
        return newInstance(eventLoggerProvider.get());
    }

    public static AccountEventTracker_Factory create(g_2<EventLogger> eventLoggerProvider) {
        return new AccountEventTracker_Factory(eventLoggerProvider);
    }

    public static AccountEventTracker newInstance(EventLogger eventLogger) {
        return new AccountEventTracker(eventLogger);
    }
}
