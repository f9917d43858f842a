/*
 * Injection entry point that Hilt_SelvoLinBottomSheetFragment casts its generated component to.
 */
package com.renvalio.menu.ui.basketpage.selvolin;

public interface SelvoLinInjector {
    void inject(SelvoLinBottomSheetFragment selvoLinBottomSheetFragment);
}
