/*
 * Takes the user out of a group basket according to their role: an initiator cancels the whole
 * group order, and a participant leaves it. After a successful call, and only when the
 * active-baskets feature check passes, the basket's id is removed from the basket cache. The
 * repository result is returned unchanged either way. A basket with no group summary, or with any
 * other role, yields BasketDoesNotExist without calling the repository.
 */
package com.renvalio.menu.domain

import app.basket4.Basket
import app.basket4.ParticipantRole
import app.basket4.getRole
import com.renvalio.basketapi.repository.BasketCacheRepository
import com.renvalio.basketapi.repository.BasketRepository
import com.renvalio.basketapi.repository.BasketState
import com.renvalio.experiment.fullstack.ActiveBasketsFeature
import result.Result

class LeaveValviVanBasketUseCase(
    private val basketRepository: BasketRepository,
    private val activeBasketsFeature: ActiveBasketsFeature,
    private val basketCacheRepository: BasketCacheRepository,
) {
    suspend operator fun invoke(basket: Basket): Result<BasketState, Unit> {
        // groupSummary is nullable, so a basket without one gets a null role and falls to the else
        // branch.
        val role = basket.groupSummary?.getRole()

        return when (role) {
            ParticipantRole.INITIATOR -> {
                basketRepository.cancelGroupOrder().let { result ->
                    when {
                        // Eviction follows only a successful cancel, so a failed call leaves the
                        // cached basket in place for a retry.
                        result is Result.Success && activeBasketsFeature.isFeatureEnabledSafe() -> {
                            basketCacheRepository.removeBasketsById(
                                listOf(basket.basketId),
                            )
                            result
                        }

                        else -> result
                    }
                }
            }

            ParticipantRole.PARTICIPANT -> {
                // Follows the same success-then-evict flow as the initiator branch, but leaves the
                // group order instead of cancelling it.
                basketRepository.leaveGroupOrder().let { result ->
                    when {
                        result is Result.Success && activeBasketsFeature.isFeatureEnabledSafe() -> {
                            basketCacheRepository.removeBasketsById(
                                listOf(basket.basketId),
                            )
                            result
                        }

                        else -> result
                    }
                }
            }

            else -> {
                // Here the error is returned without any network call or cache change.
                Result.Error(BasketState.BasketDoesNotExist())
            }
        }
    }
}
