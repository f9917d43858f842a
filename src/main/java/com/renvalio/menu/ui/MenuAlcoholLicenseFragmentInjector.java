/*
 * Declares one inject method for a MenuAlcoholLicenseFragment.
 */
package com.renvalio.menu.ui;

public interface MenuAlcoholLicenseFragmentInjector {
  void inject(MenuAlcoholLicenseFragment fragment);
}
