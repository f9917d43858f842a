/*
 * Binds a list-style menu item into a row that has a bottom separator. It reuses the inherited
 * bind and adds divider and image handling. bindItem runs the inherited bind first, then sets the
 * divider, then picks an image. An image with source Cloudinaryv2 is preferred, then one with
 * source Cloudinary; if neither exists, the image is hidden.
 */
package menu.header.actions

import android.app.Activity
import app.basket.display.MenuItem2 as MenuItem
import app.config2.BooleanCountryConfig
import app.menu.info.InfoSection
import app.menu.info.ProductInfoFormatter
import com.renvalio.menu.domain.DataValidityChecker
import currency.CurrencyFormatter
import currency.DefaultCurrencyFormatter

internal class DishShowcaseDelegate(
    moneyFormatter: CurrencyFormatter,
    private val offerMoneyFormatter: DefaultCurrencyFormatter,
    context: Activity,
    resolveCategoryItemOfferText: OfferMessageResolver,
    initialProductInfoFormatter: ProductInfoFormatter,
    private val dishImageAspectRatioConfiguration: BooleanCountryConfig,
    isGroupQuantityRestrictionReached: DataValidityChecker
) : MenuItemPresenter2(
    moneyFormatter,
    offerMoneyFormatter,
    context,
    resolveCategoryItemOfferText,
    initialProductInfoFormatter,
    isGroupQuantityRestrictionReached
) {

    /**
     * isLastItem true hides this row's divider and false shows it, so every bind sets the divider
     * state explicitly and no earlier state carries over.
     */
    fun bindItem(
        position: Int,
        data: MenuItem.CatalogItem.GridOrListItem.ListItem,
        view: MenuItemWithSeparatorView,
        isImagesDynamicAspectRatioFeatureEnabled: Boolean,
        clickListener: (MenuItem, Int) -> Unit,
        offlineClickListener: (() -> Unit),
        quickAddToBasketListener: (MenuItem.CatalogItem, Int) -> Unit,
        isLastItem: Boolean
    ) {
        bind(position, data, view, clickListener, offlineClickListener, quickAddToBasketListener)
        setLastItemVisibility(isLastItem, view)
        bindProductImage(view, data, isImagesDynamicAspectRatioFeatureEnabled)
    }

    /**
     * Supplies every InfoSection entry to the base class.
     */
    override val infoFormatters get() = InfoSection.entries

    private fun setLastItemVisibility(
        isLastItem: Boolean,
        itemView: MenuItemWithSeparatorView
    ) {
        if (isLastItem) {
            itemView.hideBottomDivider()
        } else {
            itemView.showBottomDivider()
        }
    }

    private fun bindProductImage(
        itemView: MenuItemBaseView,
        item: MenuItem.CatalogItem.GridOrListItem.ListItem,
        isImagesDynamicAspectRatioFeatureEnabled: Boolean
    ) {
        // Read on each bind, but it only matters when a Cloudinaryv2 image exists and the dynamic
        // aspect ratio flag is off.
        val isDynamicImagesEnabledForTruncation = dishImageAspectRatioConfiguration.get()

        // Only the first matching image is used. Example: with the feature flag off and this
        // config true, the first Cloudinaryv2 path goes to showSquareImage.
        val cloudinaryImage = item.images.firstOrNull { it.source == "Cloudinaryv2" }
        if (cloudinaryImage != null) {
            if (isImagesDynamicAspectRatioFeatureEnabled) {
                itemView.showCompactImage(cloudinaryImage.path)
            } else {
                if (isDynamicImagesEnabledForTruncation) {
                    itemView.showSquareImage(cloudinaryImage.path)
                } else {
                    itemView.showImage(cloudinaryImage.path)
                }
            }
        } else {
            // Reached only when no Cloudinaryv2 image exists; this path ignores both flags.
            val fallbackImage = item.images.firstOrNull { it.source == "Cloudinary" }
            if (fallbackImage != null) {
                itemView.showDishImage(fallbackImage.path)
            } else {
                itemView.hideDishImage()
            }
        }
    }
}
