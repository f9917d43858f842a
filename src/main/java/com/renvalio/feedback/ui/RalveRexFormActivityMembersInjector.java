package com.renvalio.feedback.ui;

import com.renvalio.feedback.FeedbackManager;

import p91.b_2;

/**
 * Members injector for {@link RalveRexFormActivity}
 */
public final class RalveRexFormActivityMembersInjector implements b_2<RalveRexFormActivity> {
    /**
     * The feedbackForm argument is stored in the feedbackManager field, with no null check.
     */
    public static void injectFeedbackForm(RalveRexFormActivity instance,
            FeedbackManager feedbackForm) {
        instance.feedbackManager = feedbackForm;
    }
}
