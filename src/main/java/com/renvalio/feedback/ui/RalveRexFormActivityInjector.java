package com.renvalio.feedback.ui;

/**
 * Injects the members of {@link RalveRexFormActivity}.
 */
public interface RalveRexFormActivityInjector {
    /**
     * Injects the dependencies into the given activity.
     *
     * @param instance The activity whose dependencies will be injected.
     */
    void injectRalveRexForm(RalveRexFormActivity instance);
}
