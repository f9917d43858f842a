package com.renvalio.authorization.ui.fragments.forgotpassword;

import com.renvalio.app.prefs.AppPreferences;

import p91.b_2;

public final class ForgotPasswordFragmentMembersInjector implements b_2<ForgotPasswordFragment> {
  /**
   * Assigns the field directly, so prefs must stay visible within this package.
   */
  public static void injectPrefs(ForgotPasswordFragment instance, AppPreferences prefs) {
    instance.prefs = prefs;
  }
}
