/*
 * Picks the item's first image whose source equals one fixed tag and pairs its path with the
 * country-level aspect-ratio flag. If no image matches, the result is null.
 */
package app.crosssell.items

import app.basket.display.DisplayItemSelectorItem
import app.basket.display.MenuListItem.ProductDetailsItem.Header.Image
import app.config2.BooleanCountryConfig

class DishImageMapper(
    private val dishImageAspectRatioConfiguration: BooleanCountryConfig
) {
    fun mapDishImage(item: DisplayItemSelectorItem): Image? {
        val dishImageAspectRatioConfiguration = dishImageAspectRatioConfiguration.get()
        val imageV2 = item.images.firstOrNull { it.source == "Cloudinaryv2" }
        return imageV2?.let { Image(it.path, dishImageAspectRatioConfiguration) }
    }
}
