/*
 * Binds one menu category onto a CategoryView. bind runs its steps in a fixed order: it optionally
 * switches the view to dynamic aspect ratio, then sets click handling, title, image, quantity
 * badge and offer badge. The image step picks a display method from the caller's flag and the
 * injected country config. The offer step asks the injected mapper to build an offer item from the
 * category's offer fields. No state is kept between calls, so one presenter can serve many views.
 */
package menu.header.actions

import app.basket.display.DisplayCategory
import app.basket.display.OfferMessage
import app.linkify.UiText
import app.menu.display.CategoryOfferMessageMapper
import app.config2.BooleanCountryConfig
import app.resources4.R

class CategoryPresenter(
    private val resolveCategoryOffer: CategoryOfferMessageMapper,
    private val dishImageAspectRatioConfiguration: BooleanCountryConfig
) {
    /**
     * Image, quantity and offer each end in either a show or a hide call on every bind.
     * showDynamicAspectRatio is only called when the flag is true, and nothing here turns it back
     * off.
     */
    fun bind(
        displayCategory: DisplayCategory,
        clickListener: (DisplayCategory) -> Unit,
        view: CategoryView,
        isImagesDynamicAspectRatioFeatureEnabled: Boolean
    ) = with(view) {
        if (isImagesDynamicAspectRatioFeatureEnabled) showDynamicAspectRatio()
        bindCategory(displayCategory, clickListener)
        setTitle(displayCategory.title)
        bindImage(displayCategory, view, isImagesDynamicAspectRatioFeatureEnabled)
        bindQuantity(displayCategory, view)
        bindOffer(displayCategory.offerMessage, displayCategory.offerBogof, displayCategory.offerBogohp, view)
    }

    private fun bindImage(
        displayCategory: DisplayCategory,
        view: CategoryView,
        isImagesDynamicAspectRatioFeatureEnabled: Boolean
    ) {
        // The country config is read on each bind, so a change in its value applies from the next
        // bind onward.
        val isFeatureEnabled = dishImageAspectRatioConfiguration.get()
        // Cloudinaryv2 images take precedence over plain Cloudinary ones
        val imageV2 = displayCategory.images.firstOrNull { it.source == "Cloudinaryv2" }

        imageV2?.let {
            when {
                // The caller's dynamic flag is checked before the country config; when both are
                // false the path goes to showImageUrl.
                isImagesDynamicAspectRatioFeatureEnabled -> view.showDynamicImage(it.path)
                isFeatureEnabled -> view.showImage(it.path)
                else -> view.showImageUrl(it.path)
            }
            // Returning here stops the plain Cloudinary lookup from running once a Cloudinaryv2
            // image has been shown.
            return
        }

        // This is reached only when there is no Cloudinaryv2 image, and the first match in list
        // order is used. With no Cloudinary image either, the image is hidden.
        val image = displayCategory.images.firstOrNull { it.source == "Cloudinary" }
        image?.let {
            view.showCategoryImage(it.path)
        } ?: view.hideImage()
    }

    private fun bindOffer(
        offerMessage: OfferMessage?,
        offerBogof: Boolean,
        offerBogohp: Boolean,
        view: CategoryView
    ) {
        val categoryOffer = resolveCategoryOffer.toOfferItem(offerMessage, offerBogof, offerBogohp)
        val offerId = R.string.offer
        // The offer is tested against an empty UiText. A non-empty exclusive offer shows the offer
        // and hides the description, a non-empty non-exclusive offer shows the offer text and
        // hides the offer view, and an empty one hides both. Both visible branches pass
        // R.string.offer as the id.
        if (categoryOffer.offerText != UiText.of("") && categoryOffer.isExclusive) {
            view.showOffer(offerId)
            view.hideDescription()
        } else if (categoryOffer.offerText != UiText.of("")) {
            view.showOfferText(offerId)
            view.hideOffer()
        } else {
            view.hideOffer()
            view.hideDescription()
        }
    }

    private fun bindQuantity(
        displayCategory: DisplayCategory,
        view: CategoryView
    ) {
        // Example: a quantity of 3 shows "3", while 0 or any negative value hides the badge.
        if (displayCategory.quantity > 0) {
            view.showQuantity(displayCategory.quantity.toString())
        } else {
            view.hideQuantity()
        }
    }
}
