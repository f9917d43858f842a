/*
 * Static helper that stores the given AgeVerificationLogger directly in the activity's mitIdLogger
 * field.
 */
package com.privomex.age.verification.ui;

import app.ageverification2.AgeVerificationLogger;
import dagger.MembersInjector;

public final class AgeVerificationFlowMembersInjector {
    public static void injectFactory(AgeVerificationFlowActivity instance, AgeVerificationLogger factory) {
        instance.mitIdLogger = factory;
    }
}
