/*
 * Static setters that each write one dependency straight into one LivechatActivity field; nothing
 * checks for null, and a second call simply overwrites the field.
 */
package com.renvalio.help.livechat;

import com.renvalio.di.config.JetBuildConfig;

import app.logging3.CrashLogger;
import helpcentre.config.CustomerServiceConfig;
import dagger.MembersInjector;
import livechat.LiveChatConfig;

public final class LivechatActivityMembersInjector {
    public static void injectChatEventLogger(LivechatActivity instance, CrashLogger field) {
        instance.chatEventLogger = field;
    }

    /**
     * Stores the CustomerServiceConfig argument in the field named analyticsTracker.
     */
    public static void injectAnalyticsTracker(LivechatActivity instance, CustomerServiceConfig field) {
        instance.analyticsTracker = field;
    }

    public static void injectBuildConfig(LivechatActivity instance, JetBuildConfig buildConfig) {
        instance.jetBuildConfig = buildConfig;
    }

    public static void injectLivechatChatConfig(LivechatActivity instance, LiveChatConfig field) {
        instance.livechatChatConfig = field;
    }
}
