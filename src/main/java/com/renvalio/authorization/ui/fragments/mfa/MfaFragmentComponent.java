/*
 * Declares the single inject method that fills an MfaFragment's dependencies.
 */
package com.renvalio.authorization.ui.fragments.mfa;

public interface MfaFragmentComponent {

  public void inject(MfaFragment mfaFragment);
}
