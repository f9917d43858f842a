/*
 * View contract for a product's image, title and description, which bindDealVariationHeader hands
 * to the header card binder.
 */
package app.menu.itemselector2

interface ProductDetailsView {

    fun hideImage()

    fun showImage()

    fun hideDescription()

    fun setOnImageClick(onClick: () -> Unit)

    fun showPlaceholder()

    fun showDetails(image: String?, title: String, description: String)

}
