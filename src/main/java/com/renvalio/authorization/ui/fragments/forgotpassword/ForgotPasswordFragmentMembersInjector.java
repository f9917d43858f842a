/*
 * Assigns the supplied AppPreferences to a ForgotPasswordFragment's prefs field through one static
 * helper, storing it as given.
 */
package com.renvalio.authorization.ui.fragments.forgotpassword;

import com.renvalio.app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class ForgotPasswordFragmentMembersInjector {
  public static void injectPrefs(ForgotPasswordFragment instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }
}
