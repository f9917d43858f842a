/*
 * Contract the Hilt component is cast to so it can inject an AccountActivity.
 */
package com.renvalio.authorization.ui.activity;

public interface AccountActivityInjector {
  void inject(AccountActivity accountActivity);
}
