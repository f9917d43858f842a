/*
 * Implemented by the object generatedComponent returns; inject casts to it and calls it.
 */
package com.renvalio.authorization.ui.fragments.resetpasswordexpired;

public interface ResetPasswordExpiredFragmentInjector {
  void injectResetPasswordExpiredFragment(ResetPasswordExpiredFragment fragment);
}
