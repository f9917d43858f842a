/*
 * Static setter that stores the given IntentNavigationResolver directly in the activity's
 * intentNavigationResolver field.
 */
package com.renvalio.authorization.ui.activity;

import dagger.MembersInjector;

public final class AccountActivityMembersInjector {
  public static void injectIntentNavigationResolver(AccountActivity instance, IntentNavigationResolver dependency) {
    instance.intentNavigationResolver = dependency;
  }
}
