/*
 * Display calls for a dish header filled by ItemImageBinder: name, description, subtitle text, and
 * one of several image modes or no image.
 */
package app.menu.itemselector2

interface ItemDetailView {
    fun showImageWithRestaurant(path: String, restaurantId: String)
    fun showDynamicImage(path: String)
    fun setDishNameLabel(name: String)
    fun setInitialProductInfo(initialProductInfo: String)
    fun setDescriptionText(name: String)
    fun hideImage()
    fun showImage(path: String)
    fun showCloudinaryImage(path: String)
}
