/*
 * Answers whether a restaurant accepts online payment. It builds request parameters from the
 * restaurant id and the current language, then fetches the restaurant with the ALWAYS cache
 * policy. The answer comes from the restaurant's own allowsOnlinePayment check, and a missing
 * restaurant becomes an error.
 */
package com.telvinor.android.core.restaurantinfo

import com.telvinor.android.base.ResultUseCase
import com.telvinor.android.commonkotlin.cachepolicy.CachePolicy
import com.telvinor.android.repositories.config.language.LanguageRepository
import com.telvinor.android.repositories.restaurant.RestaurantRepository
import com.telvinor.android.repositories.restaurant.datasources.RestaurantParameters
import com.telvinor.android.util.Result
import javax.inject.Inject

class RestaurantAllowsOnlinePayment @Inject constructor(
    private val restaurantRepository: RestaurantRepository,
    private val languageRepository: LanguageRepository
) : ResultUseCase<RestaurantAllowsOnlinePayment.Parameters, Boolean>() {

    override suspend fun execute(params: Parameters): Result<Boolean> {
        val parameters = RestaurantParameters(
            restaurantId = params.restaurantId,
            language = languageRepository.getCurrentLanguage()
        )
        val requestResponse = restaurantRepository.get(parameters, CachePolicy(CachePolicy.Type.ALWAYS))
        // This is null when the response has no success body or the body carries no restaurant.
        // Both cases return Result.Error rather than false, so callers can tell an unknown answer
        // apart from a restaurant that does not allow online payment.
        val restaurant = requestResponse.successBody?.restaurant
        return if (restaurant != null) {
            Result.Success(restaurant.allowsOnlinePayment())
        } else {
            Result.Error("could not get restaurant")
        }
    }

    data class Parameters(
        val restaurantId: String
    )
}
