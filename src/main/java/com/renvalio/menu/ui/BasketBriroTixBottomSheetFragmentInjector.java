package com.renvalio.menu.ui;

/**
 * Cast target for a component that fills a BasketBriroTixBottomSheetFragment's fields.
 */
public interface BasketBriroTixBottomSheetFragmentInjector {
    void inject(BasketBriroTixBottomSheetFragment basketBriroTixBottomSheetFragment);
}
