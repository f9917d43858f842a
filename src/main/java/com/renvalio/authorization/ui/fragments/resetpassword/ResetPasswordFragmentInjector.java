/*
 * Implemented by the object generatedComponent returns; inject casts to it and calls it.
 */
package com.renvalio.authorization.ui.fragments.resetpassword;

public interface ResetPasswordFragmentInjector {
  void injectResetPasswordFragment(ResetPasswordFragment fragment);
}
