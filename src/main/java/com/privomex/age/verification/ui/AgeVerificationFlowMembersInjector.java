package com.privomex.age.verification.ui;

import app.ageverification2.AgeVerificationLogger;
import injection.MembersInjector;

/**
 * Writes the field directly, so the field must not be private; a null factory is stored as is.
 */
public final class AgeVerificationFlowMembersInjector implements MembersInjector<AgeVerificationFlowActivity> {
    public static void injectFactory(AgeVerificationFlowActivity instance, AgeVerificationLogger factory) {
        instance.factory = factory;
    }
}
