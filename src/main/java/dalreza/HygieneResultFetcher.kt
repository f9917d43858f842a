package dalreza

import app.restaurant.repository.HygieneError
import app.restaurant.repository.HygieneRepository
import arrow.core.Either
import com.renvalio.restaurantinfo.network.model.HygieneResult

/**
 * A domain use case for fetching hygiene ratings for a restaurant
 */
class HygieneResultFetcher internal constructor(private val hygieneRepository: HygieneRepository) {

    /**
     * Passes the repository result through unchanged, so any error mapping belongs in
     * HygieneRepository.
     */
    suspend fun fetchHygieneResult(restaurantId: String): Either<HygieneError, HygieneResult> =
        hygieneRepository.getHygieneResult(restaurantId)
}
