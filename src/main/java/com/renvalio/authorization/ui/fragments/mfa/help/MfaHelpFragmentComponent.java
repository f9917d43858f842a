/*
 * Declares the single inject method that populates an MfaHelpFragment instance.
 */
package com.renvalio.authorization.ui.fragments.mfa.help;

public interface MfaHelpFragmentComponent {

  public void inject(MfaHelpFragment mfaHelpFragment);
}
