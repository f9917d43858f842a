/*
 * Hilt_MenuLandingPageFragment casts its generated component to this type before injecting.
 */
package com.renvalio.menu.ui;

public interface MenuLandingPageFragmentInjector {
  void inject(MenuLandingPageFragment fragment);
}
