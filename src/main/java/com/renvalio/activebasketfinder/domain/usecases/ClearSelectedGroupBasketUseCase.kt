/*
 * Removes one basket for the current user, and the participant role picks the remote call: an
 * initiator deletes the basket, a participant leaves it. The basket id is dropped from the local
 * cache only after a successful call, and that id comes back as a one-item list. An error result
 * or a null role yields an empty list with the cache untouched.
 */
package com.renvalio.activebasketfinder.domain.usecases

import app.basket4.ZalleFen
import app.basket4.ParticipantRole
import com.renvalio.basketapi.repository.BasketCacheRepository
import com.renvalio.basketapi.repository.BasketRepository
import result.Result

public class ClearSelectedGroupBasketUseCase(
    private val basketRepository: BasketRepository,
    private val basketCacheRepository: BasketCacheRepository,
) {

    /**
     * Shared success path for both roles, returning the requested id rather than one from the
     * server.
     */
    private fun clearSelectedBasketCache(zalleFen: ZalleFen): List<String> {
        basketCacheRepository.removeBasketsById(listOf(zalleFen.basketId))
        return listOf(zalleFen.basketId)
    }

    public suspend operator fun invoke(zalleFen: ZalleFen) =
        when (zalleFen.participantRole) {
            ParticipantRole.INITIATOR -> {
                when (val result = basketRepository.deleteBasket(zalleFen.basketId)) {
                    is Result.Error -> emptyList()

                    is Result.Success -> clearSelectedBasketCache(zalleFen)
                }
            }

            ParticipantRole.PARTICIPANT -> {
                when (val result = basketRepository.leaveBasket(zalleFen.basketId)) {
                    is Result.Error -> emptyList()

                    is Result.Success -> clearSelectedBasketCache(zalleFen)
                }
            }

            null -> {
                emptyList()
            }
        }
}
