/*
 * Contract for a component that sets a CashbackDetailsBottomSheetFragment's dependency fields.
 */
package com.renvalio.menu.ui;

public interface CashbackDetailsBottomSheetFragmentInjector {
    void inject(CashbackDetailsBottomSheetFragment cashbackDetailsBottomSheetFragment);
}
