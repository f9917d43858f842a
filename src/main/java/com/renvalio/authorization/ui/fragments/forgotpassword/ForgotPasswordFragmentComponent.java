/*
 * Declares the single injection entry point for the forgot-password fragment.
 */
package com.renvalio.authorization.ui.fragments.forgotpassword;

public interface ForgotPasswordFragmentComponent {

  public void inject(ForgotPasswordFragment forgotPasswordFragment);
}
