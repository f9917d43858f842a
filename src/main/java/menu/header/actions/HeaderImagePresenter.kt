/*
 * Fills the restaurant header from a DisplayMenu. It sets the name and loads the logo through the
 * injected Picasso, or hides the image. It then resets the header image, shows the header and
 * cuisine, and passes the restaurant details along with the image loader.
 */
package menu.header.actions

import app.basket.display.DisplayMenu
import app.media.ImageLoader2 as ImageLoader
import com.squareup.picasso.Picasso

class HeaderImagePresenter(
    private val picasso: Picasso,
    private val imageLoader: ImageLoader
) {
    fun bind(
        displayMenu: DisplayMenu,
        view: HeaderImageView
    ) = with(displayMenu) {
        view.setName(restaurantName)

        // A null logoUrl hides the header image instead of loading one.
        logoUrl?.let { view.loadHeaderImage(it, picasso) }
            ?: view.hideHeaderImage()

        // This reset runs on every bind, after the logo has been loaded or hidden.
        view.resetHeaderImage()
        view.showHeaderAndCuisine()
        view.setRestaurantDetails(
            restaurantId = restaurantId.toLong(),
            primaryCuisine = firstCuisineSeoName,
            bannerUrl = bannerUrl,
            imageLoader = imageLoader
        )
    }
}
