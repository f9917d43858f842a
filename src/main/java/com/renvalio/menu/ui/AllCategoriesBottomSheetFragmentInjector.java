/*
 * Declares the one inject method that receives an AllCategoriesBottomSheetFragment.
 */
package com.renvalio.menu.ui;

public interface AllCategoriesBottomSheetFragmentInjector {

  void inject(AllCategoriesBottomSheetFragment fragment);
}
