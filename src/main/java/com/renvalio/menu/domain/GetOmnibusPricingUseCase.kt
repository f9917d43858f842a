/*
 * Fetches Omnibus pricing for a restaurant from the repository and logs any failure before handing
 * it on. The caller still receives the same error or success value.
 */
package com.renvalio.menu.domain

import app.domain.OmnibusPricing
import app.menu.logging.MenuLogger
import app.menu.logging.OrderingEvent.ErrorEvent.DataError.GetOmnibusPricingFailedError
import menu.repository.OmnibusPricingRepository
import result.Result as Result2
import result.error
import result.success

class GetOmnibusPricingUseCase(
    private val omnibusPricingRepository: OmnibusPricingRepository,
    private val menuLogger: MenuLogger,
) {
    /**
     * The error branch logs the throwable with the restaurant id as context, then rewraps that
     * same throwable. Success values pass through unchanged.
     */
    suspend operator fun invoke(restaurantId: String): Result2<Throwable, OmnibusPricing> =
        when (val result = omnibusPricingRepository.getOmnibusPricing(restaurantId)) {
            is Result2.Error ->
                result.value.also { error ->
                    menuLogger.logError(GetOmnibusPricingFailedError, "restaurantId: $restaurantId", error)
                }.error()

            is Result2.Success ->
                result.value.success()
        }
}
