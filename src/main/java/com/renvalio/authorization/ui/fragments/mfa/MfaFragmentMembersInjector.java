package com.renvalio.authorization.ui.fragments.mfa;

import mfa.arguments.MfaArgsParser;

import p91.b_2;

public final class MfaFragmentMembersInjector implements b_2<MfaFragment> {
  /**
   * Sets mfaBundleValidator despite the generic method name; the field must stay visible within
   * this package.
   */
  public static void injectDependency(MfaFragment instance, MfaArgsParser mfaBundleValidator) {
    instance.mfaBundleValidator = mfaBundleValidator;
  }
}
