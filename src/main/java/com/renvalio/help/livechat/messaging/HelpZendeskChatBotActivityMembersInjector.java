package com.renvalio.help.livechat.messaging;

import com.renvalio.analytics.tracker.JetEventTracker;

import app.nav.core.Navigator;
import dagger.MembersInjector;
import products.AdditionalProducts2;

/**
 * Static setters for HelpZendeskChatBotActivity. Each assigns its argument to one field as given,
 * with no null check and no copy.
 */
public final class HelpZendeskChatBotActivityMembersInjector {
    public static void injectEventTracker(HelpZendeskChatBotActivity instance, JetEventTracker eventTracker) {
        instance.jetEventTracker = eventTracker;
    }

    public static void injectFeatureFlags(HelpZendeskChatBotActivity instance, Navigator field) {
        instance.featureFlags = field;
    }

    public static void injectPerformanceTimer(HelpZendeskChatBotActivity instance, AdditionalProducts2 field) {
        instance.performanceTimer = field;
    }
}
