/*
 * Fills a dish header view from a single free item's data. The name is always set, while the
 * description and the initial-product subtitle are set only when non-blank. At most one image call
 * is made, and the image is hidden when no image carries a recognised source tag. Calls run in a
 * fixed order: name, description, image, subtitle. The dish aspect-ratio country config is read on
 * each bind rather than cached.
 */
package app.menu.itemselector2

import android.app.Activity
import androidx.compose.runtime.internal.StabilityInferred
import app.basket.display.MenuListItem
import app.config2.BooleanCountryConfig
import app.menu.info.ProductInfoFormatter

@StabilityInferred(parameters = 0)
class ItemImageBinder(
    private val context: Activity,
    private val initialProductInfoFormatter: ProductInfoFormatter,
    private val dishImageAspectRatioConfiguration: BooleanCountryConfig,
) {

    // Cloudinary v2 images take precedence over legacy Cloudinary ones.
    private fun bindImage(
        data: MenuListItem.SingleFreeItemHeader,
        view: ItemDetailView,
        isImagesDynamicAspectRatioFeatureEnabled: Boolean,
    ) {
        // Read before branching, although only the first branch uses it.
        val isDishImageAspectRatioFeatureEnabled = dishImageAspectRatioConfiguration.get()
        with(data) {
            when {
                images.firstOrNull { it.source == "Cloudinaryv2" } != null -> {
                    val imagePath = images.firstOrNull { it.source == "Cloudinaryv2" }?.path
                        ?: return
                    // The caller's dynamic flag outranks the country config. For example, caller
                    // false and config true lead to showCloudinaryImage, and both false lead to
                    // showImage.
                    when {
                        isImagesDynamicAspectRatioFeatureEnabled -> view.showDynamicImage(imagePath)
                        isDishImageAspectRatioFeatureEnabled -> view.showCloudinaryImage(imagePath)
                        else -> view.showImage(imagePath)
                    }
                }
                images.firstOrNull { it.source == "Cloudinary" } != null -> {
                    val imagePath = images.firstOrNull { it.source == "Cloudinary" }?.path
                        ?: return
                    // Images with the older tag also pass the restaurant id, and the aspect-ratio
                    // flags do not affect this branch.
                    view.showImageWithRestaurant(imagePath, restaurantId)
                }
                else -> view.hideImage()
            }
        }
    }

    private fun bindSubtitle(
        data: MenuListItem.SingleFreeItemHeader,
        view: ItemDetailView
    ) {
        val formattedText = initialProductInfoFormatter.format(
            data.initialProductInformation,
            data.caloriesAndServings,
            context.resources,
        )
        // Blank subtitle text leaves the view untouched instead of clearing it.
        if (formattedText.isNotBlank()) {
            view.setInitialProductInfo(formattedText)
        }
    }

    fun bindDish(data: MenuListItem.SingleFreeItemHeader, view: ItemDetailView, isImagesDynamicAspectRatioFeatureEnabled: Boolean) {
        view.setDishNameLabel(data.name)

        val description = data.description
        // A null or blank description skips the setter entirely.
        if (!description.isNullOrBlank()) {
            view.setDescriptionText(description)
        }
        bindImage(data, view, isImagesDynamicAspectRatioFeatureEnabled)
        bindSubtitle(data, view)
    }
}
