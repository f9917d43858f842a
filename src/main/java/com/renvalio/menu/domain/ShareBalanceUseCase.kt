/*
 * Forwards a share-balance opt-in change and its reference number to BasketRepository, and returns
 * the updated basket or BasketState error unchanged.
 */
package com.renvalio.menu.domain

import app.basket4.Basket
import com.renvalio.basketapi.repository.BasketRepository
import com.renvalio.basketapi.repository.BasketState
import result.Result

class ShareBalanceUseCase(private val basketRepository: BasketRepository) {

    suspend fun updateShareBalance(shareBalanceOptedIn: Boolean, referenceNumber: String): Result<BasketState, Basket> {
        return basketRepository.updateShareBalance(shareBalanceOptedIn, referenceNumber)
    }
}
