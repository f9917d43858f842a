/*
 * Row contract driven by MenuItemPresenter.bindItem: most calls carry finished strings,
 * showFormattedPrice takes UiText, and image and icon methods receive the ImageLoader2 or
 * IconRenderer as an argument on each call.
 */
package menu.header.actions

import app.analytics5.IconRenderer
import app.linkify.UiText
import app.media.ImageLoader2
import com.renvalio.menu.ui.widget.Labels

internal interface MenuItemRowView {
    fun showOfferTitleText(offerTitle: String)

    fun showDescriptionText(text: String)

    /**
     * The presenter calls this only with non-zero counts; zero goes to hideQuantityControls
     * instead.
     */
    fun setQuantity(quantity: Int)

    fun hideDetails()

    fun hideQuantityControls()

    fun showDishImage(
        dishId: String,
        imageLoader: ImageLoader2,
    )

    fun showSeparator()

    fun hideOfferMessage()

    fun showStrikethroughPrice(price: String)

    fun showLabel(
        label: Labels.LabelType,
        iconFactory: IconRenderer,
    )

    fun clearLabels()

    fun showCategoryImage(
        urlTemplate: String,
        imageLoader: ImageLoader2,
    )

    fun hideLabels()

    fun showCategory(category: String)

    fun showInitialProductInfo(initialProductInfo: String)

    fun showLoading()

    fun resetLayout()

    fun setAddToBasketListener(addToBasketListener: () -> Unit)

    fun hideDescription()

    fun showDescription(description: String)

    fun showName(name: String)

    fun hideName()

    fun hidePriceDetails()

    fun hideUnitPrice()

    fun showNameWithIcon(
        name: String,
        iconFactory: IconRenderer,
    )

    fun setItemClickListener(clickListener: () -> Unit)

    fun hideSeparator()

    fun hideImage()

    fun setProductItemClickListener(clickListener: () -> Unit)

    fun showImageFromUrl(
        urlTemplate: String,
        imageLoader: ImageLoader2,
    )

    fun hideOffer()

    fun setPrice(price: String)

    /**
     * Receives either the discount description from the price formatter or the plain formatted
     * price wrapped in UiText.
     */
    fun showFormattedPrice(description: UiText)

    fun showPlaceholder()
}
