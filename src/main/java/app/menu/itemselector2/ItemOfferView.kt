/*
 * Offer-item display contract that also extends ItemSelectorHandler. One view therefore both
 * renders an offer card and manages the item selector. The card covers names, prices, images,
 * labels, allergens, availability and badges.
 */
package app.menu.itemselector2

import app.analytics5.IconRenderer
import app.linkify.UiText
import com.renvalio.menu.ui.widget.Labels

interface ItemOfferView : ItemSelectorHandler {
    fun setPriceText(price: String)
    fun setOfferTitle(offerTitle: String)
    fun setInitiatorName(initiatorName: String?)
    fun setImageTemplate(urlTemplate: String)
    fun hideOfferBadge()
    fun showOfferBadge()
    fun resetOffer()
    fun hideDetails()
    fun setSubtitle(text: String)
    fun setBasePrice(basePrice: String)
    fun openDishPage(dishSeoName: String, restaurantId: String)
    fun setInitialProductInfo(initialProductInfo: String)
    fun setLabels(type: Labels.LabelType, iconFactory: IconRenderer)
    fun hideLabels()
    fun showLabels()
    fun setDescription(description: String)
    fun showPlaceholder()
    fun setDishName(name: String)
    fun hidePrice()
    fun hideLoader()
    fun setDiscountPrice(price: String)
    fun setHeroImage(urlTemplate: String)
    fun setThumbnailImage(urlTemplate: String)
    fun showUnavailable()
    fun hideUnavailable()
    fun setAllergens(description: UiText)
    fun showAllergenInfo()
    /**
     * When contentDescription is omitted, the accessibility text equals the visible offer text.
     */
    fun showSimpleOffer(offerText: String, contentDescription: String = offerText)
    fun clearImages()
}
