/*
 * Implemented by the object generatedComponent returns; inject casts to it and calls it.
 */
package com.renvalio.authorization.ui.fragments.resetpasswordsuccess;

public interface ResetPasswordSuccessFragmentInjector {
  void injectResetPasswordSuccessFragment(ResetPasswordSuccessFragment fragment);
}
