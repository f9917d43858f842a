/*
 * Three static setters, each writing one dependency into a FaqArticleListFragment field; a
 * repeated call overwrites the field, so the last value wins.
 */
package com.renvalio.helpcentre.ui.article;

import com.renvalio.analytics.EventLogger;

import app.analytics4.AnalyticsTracker;
import app.nav.core.Navigator;
import dagger.MembersInjector;

public final class FaqArticleListFragmentMembersInjector {
    /**
     * Takes the EventLogger from com.renvalio.analytics, not the CrashLogger that
     * ArticleViewerFragment gets for its eventLogger.
     */
    public static void injectEventLogger(FaqArticleListFragment instance, EventLogger eventLogger) {
        instance.eventLogger = eventLogger;
    }

    public static void injectJetEventTracker(FaqArticleListFragment instance, AnalyticsTracker field) {
        instance.jetEventTracker = field;
    }

    public static void injectNavigator(FaqArticleListFragment instance, Navigator field) {
        instance.navigator = field;
    }
}
