/*
 * Single static setter that writes the AnalyticsTracker into the activity's jetEventTracker field,
 * replacing any earlier value.
 */
package com.renvalio.helpcentre.ui.article;

import app.analytics4.AnalyticsTracker;
import dagger.MembersInjector;

public final class ArticleViewerActivityMembersInjector {
    public static void injectJetEventTracker(ArticleViewerActivity instance, AnalyticsTracker eventTracker) {
        instance.jetEventTracker = eventTracker;
    }
}
