/*
 * Hilt_MenuCategoryFragment casts its generated component to this type to inject the fragment.
 */
package com.renvalio.menu.ui;

public interface MenuCategoryFragmentInjector {

  void inject(MenuCategoryFragment fragment);
}
