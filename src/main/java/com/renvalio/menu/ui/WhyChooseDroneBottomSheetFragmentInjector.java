/*
 * Hilt_WhyChooseDroneBottomSheetFragment casts its generated component to this type to inject
 * itself.
 */
package com.renvalio.menu.ui;

public interface WhyChooseDroneBottomSheetFragmentInjector {
  void inject(WhyChooseDroneBottomSheetFragment fragment);
}
