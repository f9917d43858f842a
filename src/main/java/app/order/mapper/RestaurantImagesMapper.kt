/*
 * Maps each image slot (thumbnail, banner and banner fallback) through ImageMapper separately, so
 * a missing slot stays null without affecting the others.
 */
package app.order.mapper

import app.basket5.RestaurantImages
import com.renvalio.ordersapi.data.remote.model.RestaurantImagesResponse

class RestaurantImagesMapper(
    private val imageResponseMapper: ImageMapper
) {

    fun mapRestaurantImages(input: RestaurantImagesResponse): RestaurantImages {
        return RestaurantImages(
            input.thumbnail?.let { imageResponseMapper.mapImage(it) },
            input.restaurantBanner?.let { imageResponseMapper.mapImage(it) },
            input.restaurantBannerFallback?.let {
                imageResponseMapper.mapImage(it)
            }
        )
    }

}
