/*
 * Hilt component view used to inject a CreateAccountFragment's dependencies.
 */
package com.renvalio.authorization.ui.fragments.createaccount;

public interface CreateAccountFragmentInjector {
  void inject(CreateAccountFragment createAccountFragment);
}
