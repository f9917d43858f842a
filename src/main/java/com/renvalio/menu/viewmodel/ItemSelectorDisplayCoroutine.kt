/*
 * Reads two feature flags through isFeatureEnabledSafe, bundles them into
 * DisplayItemSelectorFeatures, and posts them together with the unchanged menu items as one pair,
 * so observers always get the flags and the list they belong with.
 */
package com.renvalio.menu.viewmodel

import androidx.lifecycle.MutableLiveData
import app.basket.display.MenuListItem

internal suspend fun displayItemSelectorDataWithFeatures(
    itemSelectorViewModel: ItemSelectorViewModel,
    displayResult: MutableLiveData<Pair<MenuListItem.DisplayItemSelectorFeatures, List<MenuListItem>>>,
    menuItems: List<MenuListItem>,
) {
    val isDealImageFeatureVisible =
        itemSelectorViewModel.menuSelectorDealVariationImageVisibleFeature.isFeatureEnabledSafe()
    val isImagesDynamicAspectRatioFeatureEnabled =
        itemSelectorViewModel.isImagesDynamicAspectRatioFeatureEnabled.isFeatureEnabledSafe()
    val displayItemSelectorFeatures = MenuListItem.DisplayItemSelectorFeatures(
        menuSelectorDealVariationImageVisibleFeatureIsEnabled = isDealImageFeatureVisible,
        isImagesDynamicAspectRatioFeatureEnabled = isImagesDynamicAspectRatioFeatureEnabled
    )
    // postValue can be called off the main thread. If several values are posted before dispatch,
    // observers see only the latest.
    displayResult.postValue(
        Pair(
            first = displayItemSelectorFeatures,
            second = menuItems
        )
    )
}
