package com.renvalio.helpcentre.ui.article;

import app.analytics4.AnalyticsTracker;
import injection.MembersInjector;

public final class ArticleViewerActivityMembersInjector implements MembersInjector<ArticleViewerActivity> {
    /**
     * Writes the tracker straight into the activity field, with no null check.
     */
    public static void injectJetEventTracker(ArticleViewerActivity instance, AnalyticsTracker eventTracker) {
        instance.jetEventTracker = eventTracker;
    }
}
