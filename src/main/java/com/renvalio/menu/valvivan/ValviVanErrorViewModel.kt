/*
 * Turns a parcelled group-order error into an ErrorUiModel for Compose and turns that model's user
 * actions into navigation. The error is mapped once, when the model is built, through
 * BasketErrorMapper. dispatchUiEvent is handed to the mapper as the callback, so the actions it
 * builds route back into this model. The model posts navigation as SingleEvent values on a
 * LiveData. For a missing basket it also notifies MenuEventSource. The error itself comes from the
 * assisted Factory at runtime.
 */
package com.renvalio.menu.valvivan

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.basket.events.AddItemsUiEvent
import app.basket.events.AgeVerificationCheckedUiEvent
import app.basket.events.CancelConfirmationUiEvent
import app.basket.events.CancelOrderUiEvent
import app.basket.events.CheckoutUiEvent
import app.basket.events.GoBack
import app.basket.events.GoToGroupOrderSubstitutionScreenEvent
import app.basket.events.GoToStartNewGroupOrderScreen
import app.basket.events.GroupOrderErrorType
import app.basket.events.BasketEvent2 as ValviVanNavigationEvent
import app.basket.events.ErrorAcknowledgedUiEvent
import app.basket.events.UiEventMarker as ValviVanUiEvent
import app.basket.events.LeaveGroupEvent
import app.basket.events.NavigateToBasketEvent
import app.basket.events.OpenBasketUiEvent
import app.basket.events.ShareParticipantBalanceAndConfirmOrder
import app.basket.events.StartNewOrderUiEvent
import app.basket.events.UpdateGroupOrderBasketState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.livedata.SingleEvent
import app.basket.group.BasketErrorMapper
import app.menu.mediator.MenuEventSource
import app.basket.display.ParcelableDisplayModel
import app.ordering.uimodel.ErrorUiModel

class ValviVanErrorViewModel @AssistedInject constructor(
    private val valviVanErrorUiModelFactory: BasketErrorMapper,
    private val navigationMediator: MenuEventSource,
    @Assisted private val error: ParcelableDisplayModel
) : ViewModel() {

    /**
     * The mapped result is held in Compose state, so screens reading errorUiModel recompose from
     * it.
     */
    private val _errorUiModel = mutableStateOf(handleValviVanError(error))
    val errorUiModel: State<ErrorUiModel?> = _errorUiModel

    /**
     * postValue can be called from any thread and delivers on the main thread. If two values are
     * posted before delivery, only the last one reaches observers.
     */
    private val _navigationEvent = MutableLiveData<SingleEvent<ValviVanNavigationEvent>>()
    val navigationEvent: LiveData<SingleEvent<ValviVanNavigationEvent>> = _navigationEvent

    private fun handleValviVanError(error: ParcelableDisplayModel) =
        valviVanErrorUiModelFactory.mapError(error, ::dispatchUiEvent)

    private fun dispatchStartNewOrderUiEvent(uiEvent: StartNewOrderUiEvent) = when (uiEvent.source) {
        // An error from an already active group order leads to the screen for starting a new group
        // order.
        GroupOrderErrorType.ACTIVE_GROUP_ORDER -> _navigationEvent.postValue(SingleEvent(GoToStartNewGroupOrderScreen))
        GroupOrderErrorType.BASKET_NOT_FOUND -> {
            // The mediator is told to open the basket before GoBack closes this error.
            navigationMediator.sendEvent(NavigateToBasketEvent)
            _navigationEvent.postValue(SingleEvent(GoBack))
        }
    }

    /**
     * Only StartNewOrderUiEvent and ErrorAcknowledgedUiEvent (the error's close/dismiss/retry) act;
     * all others are ignored.
     */
    internal fun dispatchUiEvent(valviVanUiEvent: ValviVanUiEvent) = when (valviVanUiEvent) {
        is StartNewOrderUiEvent -> dispatchStartNewOrderUiEvent(valviVanUiEvent)
        // ErrorAcknowledgedUiEvent is matched as a single instance, not by type, and always leads
        // back.
        ErrorAcknowledgedUiEvent -> _navigationEvent.postValue(SingleEvent(GoBack))
        is GoToGroupOrderSubstitutionScreenEvent,
        is UpdateGroupOrderBasketState,
        CancelOrderUiEvent,
        is AddItemsUiEvent,
        is AgeVerificationCheckedUiEvent,
        is CancelConfirmationUiEvent,
        is CheckoutUiEvent,
        is LeaveGroupEvent,
        is ShareParticipantBalanceAndConfirmOrder,
        is OpenBasketUiEvent -> Unit // No op
        else -> Unit
    }

    @AssistedFactory
    interface Factory {
        /**
         * Only the error is supplied by the caller; the mapper and the mediator are injected.
         */
        fun create(error: ParcelableDisplayModel): ValviVanErrorViewModel
    }
}
