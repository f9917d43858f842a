package dalreza

import app.restaurant.repository.HygieneError
import app.restaurant.repository.RestaurantInfoRepository
import arrow.core.Either
import com.renvalio.restaurantinfo.network.model.Restaurant

/**
 * A domain use case for fetching data about a restaurant
 */
class RestaurantInfoFetcher internal constructor(private val restaurantInfoRepository: RestaurantInfoRepository) {

    /**
     * Looks up by seoName rather than an ID, and reports failures with the same HygieneError type.
     */
    suspend fun fetchRestaurant(seoName: String): Either<HygieneError, Restaurant> =
        restaurantInfoRepository.getInfo(seoName)
}
