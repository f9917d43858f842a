/*
 * Models menu states as a sealed set, so a when over MenuState can be exhaustive without else.
 */
package app.domain

import com.renvalio.basketapi.repository.BasketState
import com.renvalio.menu.valvivan.ParticipantGroupOrderParams

sealed interface MenuState {
    data object Loading : MenuState
    data object None : MenuState
    data object ParticipantOrdering : MenuState

    /**
     * Only this state and JoinGroupOrder carry ParticipantGroupOrderParams.
     */
    data class ParticipantOrderDetails(val params: ParticipantGroupOrderParams) : MenuState

    data class RestaurantMenu(val basketError: BasketState) : MenuState

    data class JoinGroupOrder(val params: ParticipantGroupOrderParams) : MenuState
}
