/*
 * Assigns the supplied MfaHelpBundleValidator to an MfaHelpFragment's field of that name via one
 * static helper.
 */
package com.renvalio.authorization.ui.fragments.mfa.help;

import dagger.MembersInjector;

public final class MfaHelpFragmentMembersInjector {
  public static void injectDependency(MfaHelpFragment instance,
      MfaHelpBundleValidator mfaHelpBundleValidator) {
    instance.mfaHelpBundleValidator = mfaHelpBundleValidator;
  }
}
