/*
 * Describes, as a closed set of parcelable cases, where an add-to-basket request came from, each
 * case carrying the item and tracking data its entry point supplies.
 */
package app.basket.display

import app.basket.display.MenuItem2 as MenuItem
import kotlinx.parcelize.Parcelize

sealed class AddToBasketSource : DisplayPlaceholder() {

	@Parcelize
	data class FromExternalProduct(
		val variationId: String,
	) : AddToBasketSource()

	/**
	 * Quick-add carries the catalog item, its position and its origin, while the carousel and
	 * offer details default to null when absent.
	 */
	@Parcelize
	data class FromQuickAdd(
		val productItem: MenuItem.CatalogItem,
		val index: Int,
		val menuOriginTracking: DisplayType,
		val carouselId: String? = null,
		val offerViewDetails: OfferViewDetails? = null
	) : AddToBasketSource()

	@Parcelize
	data class FromSearchItem(
		val item: MenuItem,
		val restaurantId: String
	) : AddToBasketSource()

	/**
	 * Category items also carry two offer flags, and offerViewDetails has no default, so every
	 * caller must pass it, even as null.
	 */
	@Parcelize
	data class FromCategoryItem(
		val item: MenuItem,
		val restaurantId: String,
		val hasBogofOffer: Boolean,
		val hasBogohpOffer: Boolean,
		val index: Int,
		val menuOriginTracking: DisplayType,
		val offerViewDetails: OfferViewDetails?
	) : AddToBasketSource()

	@Parcelize
	data class FromMenuLandingPage(
		val selectedDisplayItem: MenuItem,
	) : AddToBasketSource()
	@Parcelize
	data class FromMenuLandingPageWithMenuShowcase(
		val carouselId: String,
		val menuShowcaseItem: MenuItem.CatalogItem.MenuShowcaseItem,
		val index: Int,
		val menuOriginTracking: DisplayType
	) : AddToBasketSource()

}
