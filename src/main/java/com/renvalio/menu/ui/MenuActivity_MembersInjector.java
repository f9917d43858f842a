/*
 * Four static setters that each write one MenuActivity field by direct assignment. Names often
 * differ from types: injectNavigator stores MenuIntentParams in analytics, and injectFeatureFlags
 * stores a SearchLocationSourceMapper in searchTypeResolver.
 */
package com.renvalio.menu.ui;

import com.renvalio.analytics.EventLogger;

import menu.MenuIntentParams;

import app.logging3.CrashLogger;

import app.menu.pricing2.SearchLocationSourceMapper;

import dagger.MembersInjector;

public final class MenuActivity_MembersInjector {

    /**
     * Stores the CrashLogger in crashLogger.
     */
    public static void injectActivityTracker(MenuActivity instance, CrashLogger activityTracker) {
        instance.crashLogger = activityTracker;
    }

    public static void injectEventLogger(MenuActivity instance, EventLogger eventLogger) {
        instance.eventLogger = eventLogger;
    }

    public static void injectNavigator(MenuActivity instance, MenuIntentParams navigator) {
        instance.analytics = navigator;
    }

    public static void injectFeatureFlags(MenuActivity instance, SearchLocationSourceMapper featureFlags) {
        instance.searchTypeResolver = featureFlags;
    }
}
