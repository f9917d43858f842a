/*
 * Declares the one inject method taking a MenuAgeVerificationFragment.
 */
package com.renvalio.menu.ui;

public interface MenuAgeVerificationFragmentInjector {

  void inject(MenuAgeVerificationFragment fragment);
}
