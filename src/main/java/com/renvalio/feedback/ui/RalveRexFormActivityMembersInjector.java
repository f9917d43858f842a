/*
 * Writes a FeedbackManager into the activity's feedbackManager field, even though the parameter is
 * named feedbackForm, so that field cannot be private.
 */
package com.renvalio.feedback.ui;

import com.renvalio.feedback.FeedbackManager;

import dagger.MembersInjector;

/**
 * Members injector for {@link RalveRexFormActivity}
 */
public final class RalveRexFormActivityMembersInjector {
    public static void injectFeedbackForm(RalveRexFormActivity instance,
            FeedbackManager feedbackForm) {
        instance.feedbackManager = feedbackForm;
    }
}
