/*
 * Implemented by the object generatedComponent returns; inject casts to it and calls it.
 */
package com.renvalio.authorization.ui.fragments.resetpasswordemailsent;

public interface ResetPasswordEmailSentFragmentInjector {
  void injectResetPasswordEmailSentFragment(ResetPasswordEmailSentFragment fragment);
}
