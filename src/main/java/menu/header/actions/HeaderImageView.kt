/*
 * Header display calls made by HeaderImagePresenter. The presenter hands in its Picasso and its
 * image loader, so the view loads images with them.
 */
package menu.header.actions

import app.media.ImageLoader2 as ImageLoader
import com.squareup.picasso.Picasso

interface HeaderImageView {
    fun setName(name: String)
    fun hideHeaderImage()
    fun loadHeaderImage(url: String, picasso: Picasso)
    fun resetHeaderImage()
    fun showHeaderAndCuisine()
    fun setRestaurantDetails(
        restaurantId: Long,
        primaryCuisine: String,
        bannerUrl: String?,
        imageLoader: ImageLoader
    )
}
