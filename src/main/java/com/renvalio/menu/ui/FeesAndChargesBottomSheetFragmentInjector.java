/*
 * Declares one inject method that takes a FeesAndChargesBottomSheetFragment.
 */
package com.renvalio.menu.ui;

public interface FeesAndChargesBottomSheetFragmentInjector {
  void inject(FeesAndChargesBottomSheetFragment fragment);
}
