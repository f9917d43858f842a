/*
 * Declares the display calls that CategoryPresenter makes for a category row: show and hide pairs
 * for image, offer, quantity and description, plus the title and click binding.
 */
package menu.header.actions

import app.basket.display.DisplayCategory
import app.linkify.UiText

interface CategoryView {
    fun showImageUrl(urlTemplate: String)
    fun showOffer(offerStringId: Int)
    fun bindCategory(category: DisplayCategory, clickListener: (DisplayCategory) -> Unit)
    fun hideOffer()
    fun hideQuantity()
    fun hideDescription()
    fun hideImage()
    fun showQuantity(quantity: String)
    fun showOfferText(offerStringId: Int)
    fun showImage(
        urlTemplate: String
    )

    /**
     * The presenter passes the plain Cloudinary image's path here.
     */
    fun showCategoryImage(categoryId: String)
    fun showDynamicImage(urlTemplate: String)
    fun showDynamicAspectRatio()
    fun setTitle(title: UiText)
}
