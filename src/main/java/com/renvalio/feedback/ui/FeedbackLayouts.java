/*
 * Mirrors two layout resource ids in static fields that are set when the class loads and can be
 * reassigned.
 */
package com.renvalio.feedback.ui;

public final class FeedbackLayouts {
    public static int activity_lorrovia_feedback = R.layout.activity_lorrovia_feedback;

    public static int placeholder_fragment_layout = R.layout.placeholder_fragment_layout;
}
