/*
 * Static helper that assigns an injected ImageUrlProvider directly to a
 * BrandedItemsBottomSheetFragment's imageProvider field.
 */
package com.renvalio.menu.ui.basketpage.brandedexperience;

import com.renvalio.imageprovider.ImageUrlProvider;

import dagger.MembersInjector;

public final class BrandedItemsBottomSheetFragment_MembersInjector {
    public static void injectImageProvider(BrandedItemsBottomSheetFragment instance, ImageUrlProvider imageProvider) {
        instance.imageProvider = imageProvider;
    }
}
