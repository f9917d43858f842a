package com.renvalio.feedback;

/**
 * Injects the members of {@link LorroviaFeedbackActivity}.
 */
public interface LorroviaFeedbackActivityInjector {
    /**
     * Injects the dependencies into the given activity.
     *
     * @param instance The activity whose dependencies will be injected.
     */
    void injectLorroviaFeedbackActivity(LorroviaFeedbackActivity instance);
}
