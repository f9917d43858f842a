/*
 * Static setters, one per field, that assign injected dependencies straight onto the
 * reset-password fragment.
 */
package com.renvalio.authorization.ui.fragments.resetpassword;

import dagger.MembersInjector;
import password.reset.PasswordResetTokenReader;
import app.auth.password.PasswordValidation;
import app.network.ToastHelper;

public final class ResetPasswordFragment_MembersInjector {
  public static void injectPasswordValidation(ResetPasswordFragment instance, PasswordValidation passwordValidation) {
    // Writes the field directly, so the field must be visible from this package. Each call
    // overwrites it, and a null argument is stored unchanged.
    instance.passwordValidation = passwordValidation;
  }

  public static void injectResetBundleValidator(ResetPasswordFragment instance,
      PasswordResetTokenReader resetBundleValidator) {
    instance.resetBundleValidator = resetBundleValidator;
  }

  public static void injectToaster(ResetPasswordFragment instance, ToastHelper toaster) {
    instance.toaster = toaster;
  }
}
