/*
 * Binds a grid-style catalog dish into a DishDetailsView. It runs the shared MenuItemPresenter2
 * binding first, then sets the image, energy label and variable-price banner on top. Most
 * constructor dependencies go straight to the superclass; this class keeps only the currency
 * formatter and the country aspect-ratio configuration for its own steps. bindItem is the entry
 * point, and the private helpers only write to the view, keeping no state between calls.
 */
package menu.header.actions

import android.app.Activity
import app.basket.display.DisplayEnergyLabel
import app.basket.display.MenuItem2
import app.config2.BooleanCountryConfig
import app.menu.info.InfoSection
import app.menu.info.ProductInfoFormatter
import com.renvalio.menu.domain.DataValidityChecker
import currency.CurrencyFormatter
import currency.DefaultCurrencyFormatter

class DishItemBinder(
    private val moneyFormatter: CurrencyFormatter,
    private val offerMoneyFormatter: DefaultCurrencyFormatter,
    context: Activity,
    resolveCategoryItemOfferText: OfferMessageResolver,
    initialProductInfoFormatter: ProductInfoFormatter,
    private val dishImageAspectRatioConfiguration: BooleanCountryConfig,
    isGroupQuantityRestrictionReached: DataValidityChecker,
) : MenuItemPresenter2(
    moneyFormatter,
    offerMoneyFormatter,
    context,
    resolveCategoryItemOfferText,
    initialProductInfoFormatter,
    isGroupQuantityRestrictionReached
) {

    /**
     * This is a getter, not a stored list, so each read builds a new list of these five sections
     * in this fixed order.
     */
    override val infoFormatters: List<InfoSection>
        get() = listOf(
            InfoSection.CaloriesAndServings,
            InfoSection.Deposit,
            InfoSection.PricePerUnit,
            InfoSection.NetVolume,
            InfoSection.NetWeight
        )

    private fun bindEnergyLabel(view: DishDetailsView, energyLabel: DisplayEnergyLabel?, itemId: String) {
        val energyLabelImagePath = energyLabel?.smallEnergyLabelUrl
        if (energyLabelImagePath != null) {
            view.showEnergyLabel(energyLabelImagePath, itemId)
        } else {
            view.hideEnergyLabel()
        }
    }

    private fun bindImage(
        view: DishDetailsView,
        displayItem: MenuItem2.CatalogItem.GridOrListItem.GridItem,
        isImagesDynamicAspectRatioFeatureEnabled: Boolean
    ) {
        // This is read on every bind, so a configuration change applies from the next item bound.
        val isDynamicAspectRatio = dishImageAspectRatioConfiguration.get()
        // A Cloudinaryv2 image wins over a Cloudinary one, and only the first match per source is
        // used; with neither, the placeholder is shown.
        val cloudinaryv2Image = displayItem.images.firstOrNull { it.source == "Cloudinaryv2" }
        if (cloudinaryv2Image != null) {
            when {
                // The caller's flag outranks the country configuration: with both true, the full
                // image is shown, not the square one.
                isImagesDynamicAspectRatioFeatureEnabled -> {
                    view.showFullImage(cloudinaryv2Image.path)
                }

                isDynamicAspectRatio -> {
                    view.showSquareImage(cloudinaryv2Image.path)
                }

                else -> {
                    view.showImage(cloudinaryv2Image.path)
                }
            }
        } else {
            val cloudinaryImage =
                displayItem.images.firstOrNull { it.source == "Cloudinary" }
            if (cloudinaryImage != null) {

                view.showDishImage(cloudinaryImage.path)

            } else {
                view.showPlaceholderImage()
            }
        }
    }

    private fun bindPriceInfo(
        view: DishDetailsView,
        displayItem: MenuItem2.CatalogItem.GridOrListItem.GridItem,
    ) {
        // A variable price hides both the regular and pre-discount prices and shows a banner with
        // the formatted price instead; otherwise only the banner is hidden.
        if (displayItem.hasVariablePrice) {
            view.showLoyaltyPriceBanner(moneyFormatter.format(displayItem.price))
            view.hidePrice()
            view.hidePriceBeforeDiscount()
        } else {
            view.hideLoyaltyPriceBanner()
        }
    }

    internal fun bindItem(
        position: Int,
        data: MenuItem2.CatalogItem.GridOrListItem.GridItem,
        view: DishDetailsView,
        isImagesDynamicAspectRatioFeatureEnabled: Boolean,
        clickListener: (MenuItem2, Int) -> Unit,
        offlineClickListener: () -> Unit,
        quickAddToBasketListener: (MenuItem2.CatalogItem, Int) -> Unit
    ) {
        // This runs before the steps below, so the view state they set, such as hidden prices, is
        // applied after the shared binding.
        super.bind(position, data, view, clickListener, offlineClickListener, quickAddToBasketListener)

        // The landscape ratio is applied before bindImage handles the same flag by choosing the
        // full-image call.
        if (isImagesDynamicAspectRatioFeatureEnabled) {
            view.applyLandscapeImageRatio()
        }
        bindImage(view, data, isImagesDynamicAspectRatioFeatureEnabled)
        bindEnergyLabel(view, data.energyLabel, data.id)
        bindPriceInfo(view, data)
    }
}
