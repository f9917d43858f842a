/*
 * Copies six view ids into static, non-final int fields, so they are not compile-time constants
 * and cannot serve as switch case labels.
 */
package com.renvalio.feedback.ui;

public final class FeedbackViewIds {
    public static int fakeToolbarToSatisfyLorroviaSDK = R.id.fakeToolbarToSatisfyLorroviaSDK;

    public static int main_activity_frame = R.id.main_activity_frame;

    public static int placeholderFragment = R.id.placeholderFragment;

    public static int progress = R.id.progress;

    public static int rootView = R.id.rootView;

    public static int toolbar = R.id.toolbar;
}
