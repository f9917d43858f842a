/*
 * Decides which menu screen a user lands on when opening a group order, and emits exactly one
 * MenuState from a cold flow. It fetches the group basket by order id and restaurant name. Error
 * results are split by their BasketState, while successful results are resolved from the current
 * user's participant status. Params carries the order identifiers and builds the join or details
 * parameters used by each branch.
 */
package com.renvalio.menu.domain

import app.basket4.Participant2
import app.basket4.ParticipantStatus
import app.basket4.currentParticipant as findCurrentParticipant
import com.renvalio.basketapi.repository.BasketRepository
import com.renvalio.basketapi.repository.BasketState
import com.renvalio.menu.valvivan.ParticipantGroupOrderParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.domain.MenuState
import result.Result as Result2

class GetGroupOrderDestinationUseCase(
    private val basketRepository: BasketRepository,
) {

    suspend operator fun invoke(t: Params): Flow<MenuState> = flow {
        when(val basketResult = basketRepository.getGroupBasket(t.groupOrderId, t.restaurantSeoName)) {
            is Result2.Error -> when (val state = basketResult.value) {
                is BasketState.LockedState -> {
                    // A locked basket still sends the user to join, with the order not marked
                    // complete.
                    emit(MenuState.JoinGroupOrder(t.toOrderState()))
                }
                is BasketState.RetryState -> {
                    // A retry state opens the join screen with the order treated as complete.
                    emit(MenuState.JoinGroupOrder(t.toOrderState(isOrderComplete = true)))
                }
                else -> {
                    // Any other error state is handed to the restaurant menu unchanged.
                    emit(MenuState.RestaurantMenu(state))
                }
            }
            is Result2.Success -> {
                // Basket response is returned successfully but we'll check the current user's
                // status as well.
                val currentUserParticipant = basketResult.value.groupSummary?.findCurrentParticipant()
                // A user already in the group is routed by their own status rather than shown the
                // join screen.
                if (currentUserParticipant != null) {
                    emit(currentUserParticipant.toDestination(t))
                } else {
                    val isOrderComplete =
                        basketResult.value.groupSummary?.findCurrentParticipant()?.status == ParticipantStatus.READY
                    emit(MenuState.JoinGroupOrder(t.toOrderState(isOrderComplete = isOrderComplete)))
                }
            }
        }
    }

    data class Params(
        val restaurantSeoName: String,
        val groupOrderId: String,
        val groupOrderName: String?,
    ) {
        /**
         * Callers pass true for the retry, ordered and ready cases; otherwise the default of false
         * applies.
         */
        fun toOrderState(isOrderComplete: Boolean = false): ParticipantGroupOrderParams {
            return ParticipantGroupOrderParams(
                restaurantSeoName = restaurantSeoName,
                groupOrderId = groupOrderId,
                groupOrderName = groupOrderName,
                isOrderComplete = isOrderComplete,
            )
        }
    }

    /**
     * Because this when is used as an expression with no else, it must cover every status.
     * Ordering users return to ordering, and ORDERED or READY users open order details marked
     * complete.
     */
    private fun Participant2.toDestination(params: Params): MenuState = when (status) {
        ParticipantStatus.ORDERING -> MenuState.ParticipantOrdering
        // participant has completed or a pseudo completed state
        ParticipantStatus.ORDERED, ParticipantStatus.READY -> {
            MenuState.ParticipantOrderDetails(params.toOrderState(isOrderComplete = true))
        }
    }
}
