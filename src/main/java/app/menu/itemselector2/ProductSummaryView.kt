/*
 * Contract for price text, detail visibility and a UiText description on a product.
 */
package app.menu.itemselector2

import app.linkify.UiText

interface ProductSummaryView {
    fun setPrice(price: String)
    fun showFormattedPrice(price: String)
    fun showDetails()
    fun hideDetails()
    fun setDescription(description: UiText)
}
