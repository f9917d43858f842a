/*
 * Static setters, each assigning one dependency to a field of a HelpZendeskChatBotActivity with no
 * null check.
 */
package com.renvalio.help.livechat.messaging;

import app.analytics4.AnalyticsTracker;

import app.nav.core.Navigator;
import dagger.MembersInjector;
import app.performance.PerformanceTimer;

public final class HelpZendeskChatBotActivityMembersInjector {
    public static void injectEventTracker(HelpZendeskChatBotActivity instance, AnalyticsTracker eventTracker) {
        instance.jetEventTracker = eventTracker;
    }

    /**
     * Writes the Navigator argument into the featureFlags field.
     */
    public static void injectFeatureFlags(HelpZendeskChatBotActivity instance, Navigator field) {
        instance.featureFlags = field;
    }

    public static void injectPerformanceTimer(HelpZendeskChatBotActivity instance, PerformanceTimer field) {
        instance.performanceTimer = field;
    }
}
