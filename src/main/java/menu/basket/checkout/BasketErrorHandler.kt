/*
 * Turns a basket error state into a display event through MenuErrorMapper, then routes the result.
 * A BasketEmptyLocation result is not shown; a location capture navigation event goes to the
 * MenuEventSource instead. Any other non-null result goes to the caller's callback, and a null
 * result does nothing. Params carries the mapper's inputs.
 */
package menu.basket.checkout

import app.basket.display.BasketEmptyLocation
import app.basket.display.LocationInfo
import app.basket.display.UiEvent
import app.basket.events.GoToLocationCaptureScreenEvent
import app.basket4.ParticipantRole
import app.domain.FulfilmentMethod
import app.menu.mediator.MenuEventSource
import com.renvalio.basketapi.repository.BasketState
import com.renvalio.menu.model.mapper.MenuErrorMapper

class BasketErrorHandler(
    private val displayErrorMapper: MenuErrorMapper,
    private val navigationMediator: MenuEventSource
) {

    /**
     * A null mapping fails the `is` check, so it returns false and falls to the else branch, where
     * ?.let skips it.
     */
    private fun isNavigationRequired(displayError: UiEvent?): Boolean =
        displayError is BasketEmptyLocation

    fun handleError(
        params: Params,
        onErrorEvent: (UiEvent) -> Unit,
    ) {
        val displayError = displayErrorMapper.mapBasketError(
            basketError = params.basketError,
            editingBasket = params.editingBasket,
            locationInfo = params.locationInfo,
            restaurantName = params.restaurantName,
            participantRole = params.participantRole,
            initiatorName = params.initiatorName,
            serviceTypesAvailable = params.serviceTypesAvailable,
        )

        // When this matches, onErrorEvent is never called and the mapped event is dropped in
        // favour of a new GoToLocationCaptureScreenEvent.
        if (isNavigationRequired(displayError)) {
            navigationMediator.sendEvent(GoToLocationCaptureScreenEvent())
        } else displayError?.let { event ->
            onErrorEvent.invoke(event)
        }
    }

    data class Params(
        val basketError: BasketState,
        val editingBasket: Boolean,
        val locationInfo: LocationInfo?,
        val restaurantName: String?,
        val participantRole: ParticipantRole?,
        val initiatorName: String?,
        val serviceTypesAvailable: List<FulfilmentMethod>,
    )
}
