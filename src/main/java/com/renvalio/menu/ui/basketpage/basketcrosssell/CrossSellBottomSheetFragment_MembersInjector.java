/*
 * Assigns an ImageUrlProvider to a CrossSellBottomSheetFragment's imageProvider field, storing the
 * value exactly as passed, null included.
 */
package com.renvalio.menu.ui.basketpage.basketcrosssell;

import com.renvalio.imageprovider.ImageUrlProvider;

import dagger.MembersInjector;

public final class CrossSellBottomSheetFragment_MembersInjector {
  public static void injectImageProvider(CrossSellBottomSheetFragment instance,
      ImageUrlProvider imageProvider) {
    instance.imageProvider = imageProvider;
  }
}
