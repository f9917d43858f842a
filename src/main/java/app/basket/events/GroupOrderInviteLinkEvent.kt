/*
 * Carries the use case Params needed to resolve the destination of a group order invite link.
 */
package app.basket.events


import app.basket.event.BasketEvent
import com.renvalio.menu.domain.GetGroupOrderDestinationUseCase

data class GroupOrderInviteLinkEvent(
    val params: GetGroupOrderDestinationUseCase.Params
) : BasketEvent()
