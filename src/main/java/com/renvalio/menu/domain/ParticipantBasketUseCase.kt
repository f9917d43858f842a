package com.renvalio.menu.domain

import app.basket4.Basket
import com.renvalio.basketapi.repository.BasketRepository
import com.renvalio.basketapi.repository.BasketState
import outcome.Outcome

class ParticipantBasketUseCase(
    private val basketRepository: BasketRepository,
) {
    suspend operator fun invoke(
        participantId: String,
    ): Outcome<BasketState, Basket> {
        // Passes the ID through unchanged and returns the repository's Outcome as is.
        return basketRepository.deleteParticipant(participantId)
    }
}
