/*
 * Groups a thumbnail, a banner and a banner fallback, each of which may be null.
 */
package app.basket5

data class RestaurantImages(
    val thumbnail: Image2?,
    val restaurantBanner: Image2?,
    val restaurantBannerFallback: Image2?
)
