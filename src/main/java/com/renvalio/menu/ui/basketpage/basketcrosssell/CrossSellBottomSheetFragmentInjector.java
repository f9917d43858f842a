/*
 * Declares the one method that fills a CrossSellBottomSheetFragment's injected members.
 */
package com.renvalio.menu.ui.basketpage.basketcrosssell;

public interface CrossSellBottomSheetFragmentInjector {
    void inject(CrossSellBottomSheetFragment crossSellBottomSheetFragment);
}
