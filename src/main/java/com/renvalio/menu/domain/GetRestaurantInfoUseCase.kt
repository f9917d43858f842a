/*
 * Fetches a restaurant's info by its SEO name and returns only the nested restaurantInfo on
 * success; any repository error becomes a Unit error, so its details are dropped.
 */
package com.renvalio.menu.domain

import app.basket4.RestaurantInfo
import com.renvalio.basketapi.repository.RestaurantInfoRepository
import result.Result
import result.error
import result.success

class GetRestaurantInfoUseCase(
    private val restaurantInfoRepository: RestaurantInfoRepository
) {
    suspend operator fun invoke(restaurantSeoName: String): Result<Unit, RestaurantInfo> =
        when (val result = restaurantInfoRepository.getInfo(restaurantSeoName)) {
            is Result.Error -> Unit.error()
            is Result.Success -> result.value.restaurantInfo.success()
        }
}
