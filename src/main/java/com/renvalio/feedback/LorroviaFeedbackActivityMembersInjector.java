/*
 * Static helpers that each write one injected dependency straight into a field of
 * LorroviaFeedbackActivity, so those fields cannot be private. The field names follow the methods
 * and not the types: a CrashLogger lands in settings and a FeedbackDirector lands in tracker. The
 * class holds no state.
 */
package com.renvalio.feedback;

import com.renvalio.di.config.AppComponentConfig;

import app.config2.AppConfiguration;
import app.logging3.CrashLogger;
import feedback.lorrovia2.FeedbackDirector;

/**
 * Members injector for {@link LorroviaFeedbackActivity}
 */
public final class LorroviaFeedbackActivityMembersInjector {
    public static void injectAppConfiguration(LorroviaFeedbackActivity instance,
            AppConfiguration appConfiguration) {
        instance.appConfiguration = appConfiguration;
    }

    public static void injectSettings(LorroviaFeedbackActivity instance,
            CrashLogger settings) {
        instance.settings = settings;
    }

    public static void injectTracker(LorroviaFeedbackActivity instance,
            FeedbackDirector tracker) {
        instance.tracker = tracker;
    }

    public static void injectAppComponentConfig(LorroviaFeedbackActivity instance,
            AppComponentConfig appComponentConfig) {
        instance.appComponentConfig = appComponentConfig;
    }
}
