/*
 * Declares the call a component uses to inject an AgeVerificationFlowActivity's fields.
 */
package com.privomex.age.verification.ui;

public interface AgeVerificationFlowInjector {
    void inject(AgeVerificationFlowActivity activity);
}
