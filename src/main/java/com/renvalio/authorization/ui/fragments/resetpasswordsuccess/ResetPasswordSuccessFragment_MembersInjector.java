/*
 * Holds a single static setter that stores the session provider straight into the success
 * fragment's authStateProvider field.
 */
package com.renvalio.authorization.ui.fragments.resetpasswordsuccess;

import dagger.MembersInjector;
import app.auth6.SessionProvider;

public final class ResetPasswordSuccessFragment_MembersInjector {
  public static void injectAuthStateProvider(ResetPasswordSuccessFragment instance,
      SessionProvider authStateProvider) {
    instance.authStateProvider = authStateProvider;
  }
}
