package com.renvalio.authorization.ui.activity;

import injection.MembersInjector;

public final class AccountActivityMembersInjector implements MembersInjector<AccountActivity> {
  /**
   * This writes the field directly, so intentNavigationResolver must stay non-private and
   * non-final.
   */
  public static void injectIntentNavigationResolver(AccountActivity instance, IntentNavigationResolver dependency) {
    instance.intentNavigationResolver = dependency;
  }
}
