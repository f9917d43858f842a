/*
 * Checks the restaurant against the basket whose id is the initial order id and, on success, maps
 * the result down to that basket's id.
 */
package app.orders.usecase

import com.renvalio.basketapi.repository.BasketRepository
import result.map
import result.mapError

class CreateTopUpOrderBasketUseCase(private val basketRepository: BasketRepository) {
    suspend fun createTopUpBasket(
        initialOrderId: String,
        restaurantId: String
    ) = basketRepository.checkRestaurant(
        basketId = initialOrderId,
        restaurantId = restaurantId
    ).mapError {
    }.map { it.basketId }
}
