package com.renvalio.authorization.ui.fragments.mfa.help;

import p91.b_2;

public final class MfaHelpFragmentMembersInjector implements b_2<MfaHelpFragment> {
  /**
   * Writes the field directly, so mfaHelpBundleValidator must stay accessible from this package.
   */
  public static void injectDependency(MfaHelpFragment instance,
      MfaHelpBundleValidator mfaHelpBundleValidator) {
    instance.mfaHelpBundleValidator = mfaHelpBundleValidator;
  }
}
