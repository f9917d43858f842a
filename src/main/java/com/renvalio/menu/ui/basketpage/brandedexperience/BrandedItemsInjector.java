/*
 * Hilt_BrandedItemsBottomSheetFragment casts its generated component to this type to inject the
 * fragment.
 */
package com.renvalio.menu.ui.basketpage.brandedexperience;

public interface BrandedItemsInjector {
    void inject(BrandedItemsBottomSheetFragment brandedItemsBottomSheetFragment);
}
