/*
 * Assigns the supplied MfaArgsParser to an MfaFragment's mfaBundleValidator field through one
 * static helper, as given.
 */
package com.renvalio.authorization.ui.fragments.mfa;

import mfa.arguments.MfaArgsParser;

import dagger.MembersInjector;

public final class MfaFragmentMembersInjector {
  public static void injectDependency(MfaFragment instance, MfaArgsParser mfaBundleValidator) {
    instance.mfaBundleValidator = mfaBundleValidator;
  }
}
