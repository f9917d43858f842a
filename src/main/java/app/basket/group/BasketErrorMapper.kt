/*
 * Turns basket states and group-order UI events into error UI models whose buttons send events
 * back through the caller's dispatch function. Both public methods capture that function in the
 * model's callbacks, so no event is sent until a button is pressed. The private extensions in the
 * companion set which event each button sends: either StartNewOrderUiEvent with an error type, or
 * ErrorAcknowledgedUiEvent. Inputs that match no listed case give null.
 */
package app.basket.group

import app.basket.display.GroupOrderInProgress
import app.basket.display.GroupOrderIsNotAvailable
import app.basket.display.GroupOrderItemUnavailable
import app.basket.display.GroupOrderLimitReached
import app.basket.display.UiEvent
import app.basket.events.ErrorAcknowledgedUiEvent
import app.basket.events.GroupOrderErrorType
import app.basket.events.StartNewOrderUiEvent
import app.basket.events.UiEventMarker
import app.ordering.uimodel.ErrorUiModel
import com.renvalio.basketapi.repository.BasketState

class BasketErrorMapper {
    /**
     * Returns a BasketNotFound model for five basket states and null for every other state.
     * EmptyBasketState, CheckoutState, SavingState and ReadyState are matched by equality.
     * BasketDoesNotExist is matched by type, so any instance of it counts.
     */
    fun mapBasketError(
        basketError: BasketState,
        dispatchUiEvent: (UiEventMarker) -> Unit,
    ): ErrorUiModel.BasketNotFound? {
        return if (
            basketError == BasketState.EmptyBasketState
            || basketError is BasketState.BasketDoesNotExist
            || basketError == BasketState.CheckoutState
            || basketError == BasketState.SavingState
            || basketError == BasketState.ReadyState
        ) {
            // The retry callback starts a new order tagged BASKET_NOT_FOUND, which is the same
            // event the GroupOrderIsNotAvailable case sends.
            ErrorUiModel.BasketNotFound { dispatchUiEvent.dispatchBasketNotFoundRetry() }
        } else {
            null
        }
    }

    /**
     * Maps each known group-order event to its error model, and any other UiEvent returns null.
     * The limit-reached, in-progress and item-unavailable cases copy the event's fields into the
     * model.
     */
    fun mapError(
        error: UiEvent,
        dispatchUiEvent: (UiEventMarker) -> Unit,
    ): ErrorUiModel? =
        when (error) {
            is GroupOrderLimitReached ->
                ErrorUiModel.BasketLimitReached(
                    maxItems = error.maxItems,
                    initiatorName = error.initiatorName,
                    participantRole = error.participantRole,
                    onPrimaryAction = { dispatchUiEvent.dispatchRetryError() },
                    onSecondaryAction = { dispatchUiEvent.dispatchDismissError() }
                )

            is GroupOrderInProgress ->
                ErrorUiModel.GroupOrderInProgress(
                    restaurantName = error.restaurantName,
                    participantRole = error.participantRole,
                    onPrimaryAction = { dispatchUiEvent.dispatchActiveGroupOrderError() },
                    onSecondaryAction = { dispatchUiEvent.dispatchCloseError() }
                )

            is GroupOrderIsNotAvailable -> ErrorUiModel.BasketNotFound { dispatchUiEvent.dispatchBasketNotFoundError() }
            is GroupOrderItemUnavailable ->
                ErrorUiModel.ItemUnavailable(
                    itemName = error.itemName,
                    onPrimaryAction = { dispatchUiEvent.dispatchRefreshError() },
                    onSecondaryAction = { dispatchUiEvent.dispatchActiveGroupOrderError() }
                )

            else -> null
        }

    /**
     * Each helper invokes the dispatch function with one fixed event, and several helpers send the
     * same event under different names. Four send ErrorAcknowledgedUiEvent, two send
     * StartNewOrderUiEvent with BASKET_NOT_FOUND, and one sends StartNewOrderUiEvent with
     * ACTIVE_GROUP_ORDER.
     */
    private companion object {

        private fun ((UiEventMarker) -> Unit).dispatchBasketNotFoundError() =
            invoke(StartNewOrderUiEvent(GroupOrderErrorType.BASKET_NOT_FOUND))

        private fun ((UiEventMarker) -> Unit).dispatchActiveGroupOrderError() =
            invoke(StartNewOrderUiEvent(GroupOrderErrorType.ACTIVE_GROUP_ORDER))

        private fun ((UiEventMarker) -> Unit).dispatchRefreshError() =
            invoke(ErrorAcknowledgedUiEvent)

        private fun ((UiEventMarker) -> Unit).dispatchCloseError() =
            invoke(ErrorAcknowledgedUiEvent)

        private fun ((UiEventMarker) -> Unit).dispatchBasketNotFoundRetry() =
            invoke(StartNewOrderUiEvent(GroupOrderErrorType.BASKET_NOT_FOUND))

        private fun ((UiEventMarker) -> Unit).dispatchRetryError() =
            invoke(ErrorAcknowledgedUiEvent)

        private fun ((UiEventMarker) -> Unit).dispatchDismissError() =
            invoke(ErrorAcknowledgedUiEvent)
    }
}
