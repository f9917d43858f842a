/*
 * Bundles the feature switches that BasketUiModelFactory reads to shape the basket sections.
 */
package app.basket.ui4

data class BasketFlags(
        val isSellaFenFeatureEnabled: Boolean,
        val isBasketBottomSheetComposeNavEnabled: Boolean,
        val isCashbackEnabled: Boolean,
        val isImagesDynamicAspectRatioFeatureEnabled: Boolean,
        val isBrandedCarouselOnTopFeatureEnabled: Boolean,
)
