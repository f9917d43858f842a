/*
 * Declares the single method that fills a BasketNotesBottomSheetFragment's injected members.
 */
package com.renvalio.menu.ui.basketpage.baskenotes;

public interface BasketNotesBottomSheetFragmentInjector {
    void inject(BasketNotesBottomSheetFragment basketNotesBottomSheetFragment);
}
