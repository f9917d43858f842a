/*
 * Backs the payment options screens: a view model that turns UI actions into calls to payment use
 * cases, analytics and navigation events, and exposes the results as flows. Actions enter through
 * dispatchUiEvent and are routed to one private handler each. Handlers that change the payment
 * partner list go through modifyPaymentPartnerState, which runs the reducer over a private model
 * held in a StateFlow and republishes it as the screen state. The currency stored by a load is
 * reused by every later reduce, and the reducer model also feeds the analytics payloads built in
 * createCommonTrackingDetails.
 */
package com.renvalio.payments.paymentproviders.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.cash.DisplayItem
import app.checkout.cash.DisplayPaymentMethod
import app.checkout.cash.PaymentPartnerReducer
import app.checkout.cash.PaymentPartnerReducer.PaymentPartnerModification
import app.checkout.cash.PaymentPartnerState
import app.checkout.cash.PaymentPartnerState.DisplayPaymentPartners
import app.checkout.cash.PaymentPartnerState.Loading
import app.checkout.cash.PaymentPartnerState.PaymentPartnerError
import app.checkout.cash.SubPaymentMethodMapper
import app.checkout.cash.SubPaymentMethodUiModel
import app.payments.usecase.DeletePaymentOptionSavedDetailsUseCase
import app.payments.usecase.GetPaymentChoiceUseCase
import app.payments.usecase.GetPaymentProvidersUseCase
import app.payments.usecase.LastUsedPaymentChecker
import app.payments.usecase.LastUsedPaymentPersister
import app.payments.usecase.ParsePaymentProvidersUseCase
import app.payments.usecase.SetRecurringPaymentCheckedUseCase
import checkout.payment.analytics.PaymentMethodAnalytics
import com.renvalio.payments.paymentproviders.view.activities.ScreenRoute
import com.renvalio.payments.paymentproviders.viewmodel.PaymentPartnersAction.DeletePaymentOptionSavedDetails
import com.renvalio.payments.paymentproviders.viewmodel.PaymentPartnersAction.DeleteSavedPaymentMethod
import com.renvalio.payments.paymentproviders.viewmodel.PaymentPartnersAction.DispatchPaymentMethodEvent
import com.renvalio.payments.paymentproviders.viewmodel.PaymentPartnersAction.LoadPaymentPartners
import com.renvalio.payments.paymentproviders.viewmodel.PaymentPartnersAction.OnChoicesSearchTextChanged
import com.renvalio.payments.paymentproviders.viewmodel.PaymentPartnersAction.SetSelectedPaymentMethod
import com.renvalio.payments.paymentproviders.viewmodel.PaymentPartnersAction.UpdateDisplayPaymentPartners
import feature.payments.PaymentFeatures
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import payment.options.CommonPaymentTrackingDetails
import payment.options.PaymentOptionAction.Close as CloseAction
import payment.options.PaymentOptionAction.Select as SelectAction
import payment.options.PaymentOptionAction.Submit as SubmitAction
import payment.options.PaymentOptionSnowplowTracker
import app.checkout.events.PaymentOptionsEvent
import payments.navigation.RouteNavigationEvent
import payments.navigation.RouteNavigationEvent.Navigate as NavigateEvent
import payments.navigation.RouteNavigationEvent.PopAndNavigateTo as PopAndNavigateToEvent
import result.Result

/**
 * Dependencies come in through an internal constructor, so instances are built inside this module.
 */
class PaymentPartnersViewModel internal constructor(
    private val getPaymentProvidersUseCase: GetPaymentProvidersUseCase,
    private val parsePaymentProvidersUseCase: ParsePaymentProvidersUseCase,
    private val deletePaymentOptionSavedDetailsUseCase: DeletePaymentOptionSavedDetailsUseCase,
    private val setRecurringPaymentCheckedUseCase: SetRecurringPaymentCheckedUseCase,
    private val deleteSavedPaymentMethodUseCase: GetPaymentChoiceUseCase,
    private val isPreselectedPaymentMethod: LastUsedPaymentChecker,
    private val removeSavedPaymentChoiceIdUseCase: LastUsedPaymentPersister,
    private val paymentsEventTracker: PaymentMethodAnalytics,
    private val paymentsFeatures: PaymentFeatures,
    private val subPaymentMethodUiModelFactory: SubPaymentMethodMapper,
    private val paymentPartnersUiModelFactory: PaymentPartnerReducer,
    private val paymentOptionSnowplowTracker: PaymentOptionSnowplowTracker,
) : ViewModel(), () -> String {

    /**
     * Implements the () -> String supertype by returning a fixed class name, so the instance can
     * be passed wherever a string supplier is expected.
     */
    override fun invoke() = "PaymentPartnersViewModel"

    /**
     * Stays null until the first LoadPaymentPartners action arrives; every reduce call passes it
     * through orEmpty.
     */
    private var currency: String?= null

    /**
     * Reducer-owned model that modifyPaymentPartnerState reads and replaces. It is seeded from the
     * single-argument reduce before any currency is known.
     */
    private val paymentPartnerUiModelState = MutableStateFlow(
        paymentPartnersUiModelFactory.reduce(currency.orEmpty())
    )

    /**
     * Starts as Loading. Loads reset it to Loading and set PaymentPartnerError on failure; every
     * reducer pass sets it to DisplayPaymentPartners.
     */
    private val _paymentPartnersUiState = MutableStateFlow<PaymentPartnerState>(Loading)
    val paymentPartnersUiState: StateFlow<PaymentPartnerState> = _paymentPartnersUiState

    private val _shouldShowCashCompositionViewUiState = MutableStateFlow(false)
    /**
     * The source flow is only read for its initial false. Once collected, the value comes from the
     * cash selection feature flag, and WhileSubscribed(5000) keeps the upstream alive for five
     * seconds after the last collector leaves.
     */
    val shouldShowCashCompositionViewUiState: StateFlow<Boolean> = _shouldShowCashCompositionViewUiState.map {
        paymentsFeatures.isCashSelectionEnabled()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), _shouldShowCashCompositionViewUiState.value)

    private val _shouldShowDeletePaymentOptionButtonViewUiState = MutableStateFlow(false)
    /**
     * Follows the same pattern as the cash flag above, but for the saved payment option deletion
     * flag.
     */
    val shouldShowDeletePaymentOptionButtonViewUiState: StateFlow<Boolean> = _shouldShowDeletePaymentOptionButtonViewUiState.map {
        paymentsFeatures.isSavedPaymentOptionDeletionEnabled()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), _shouldShowDeletePaymentOptionButtonViewUiState.value)

    private val _selectedPaymentMethod = MutableStateFlow<DisplayPaymentMethod?>(null)
    val selectedPaymentMethod: StateFlow<DisplayPaymentMethod?> = _selectedPaymentMethod.asStateFlow()

    private val _selectedSubPaymentMethod = MutableStateFlow<DisplayItem?>(null)
    val selectedSubPaymentMethod: StateFlow<DisplayItem?> = _selectedSubPaymentMethod.asStateFlow()

    /**
     * Has no replay or buffer, so emit suspends until current collectors take the event. If nobody
     * is collecting, the navigation event is dropped.
     */
    private val _navigationAction = MutableSharedFlow<RouteNavigationEvent>()
    internal val navigationAction = _navigationAction.asSharedFlow()

    private val _searchText = MutableStateFlow("")

    /**
     * Recomputed whenever the search text or the selected method changes. For example, typing "ab"
     * with method M selected calls mapSubPaymentMethod(M, "ab"). The value is null until first
     * collected.
     */
    val subPaymentMethodUiModel: StateFlow<SubPaymentMethodUiModel?> =
        combine(_searchText, _selectedPaymentMethod) { text, paymentMethod ->
            subPaymentMethodUiModelFactory.mapSubPaymentMethod(paymentMethod, text)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Single entry point for UI actions; each action type goes to exactly one private handler.
     */
    fun dispatchUiEvent(event: PaymentPartnersAction) {
        when(event) {
            is DeletePaymentOptionSavedDetails -> dispatchDeletePaymentOptionSavedDetails(event)
            is DeleteSavedPaymentMethod -> dispatchDeleteSavedPaymentMethod(event)
            is DispatchPaymentMethodEvent -> dispatchDispatchPaymentMethodEvent(event)
            is LoadPaymentPartners -> dispatchLoadPaymentPartners(event)
            is OnChoicesSearchTextChanged -> dispatchOnChoicesSearchTextChanged(event)
            is SetSelectedPaymentMethod -> dispatchSetSelectedPaymentMethod(event)
            is UpdateDisplayPaymentPartners -> dispatchUpdateDisplayPaymentPartners(event)
        }
    }

    /**
     * Publishes loading = true before the call, then loading = false. Success is set only when the
     * use case returns Result.Success, so an error simply clears the loading flag.
     */
    private fun dispatchDeletePaymentOptionSavedDetails(l: DeletePaymentOptionSavedDetails) {
        viewModelScope.launch {
            paymentsEventTracker.logUnsave(l.paymentType)
            modifyPaymentPartnerState(PaymentPartnerModification.DeletePaymentOptionSavedDetails(loading = true))
            when (deletePaymentOptionSavedDetailsUseCase.deleteSavedDetails(l.paymentType)) {
                is Result.Error<*> -> {
                    modifyPaymentPartnerState(PaymentPartnerModification.DeletePaymentOptionSavedDetails(loading = false))
                }
                is Result.Success -> {
                    modifyPaymentPartnerState(PaymentPartnerModification.DeletePaymentOptionSavedDetails(loading = false, success = true))
                }
            }
        }
    }

    /**
     * The use case result decides the outcome: on success the reducer receives the choice id and
     * two flags, and on error it only clears loading.
     */
    private fun dispatchDeleteSavedPaymentMethod(l: DeleteSavedPaymentMethod) {
        viewModelScope.launch {
            // Logs the unsave event before the loading state is published and before the use case
            // call.
            trackPaymentOptionsCardUnSaveEvent(l.paymentType)
            modifyPaymentPartnerState(PaymentPartnerModification.DeleteSavedPaymentMethod(loading = true))
            when (deleteSavedPaymentMethodUseCase.getPaymentChoice(l.paymentType, l.choiceId)) {
                is Result.Error<*> -> {
                    modifyPaymentPartnerState(PaymentPartnerModification.DeleteSavedPaymentMethod(loading = false))
                }
                is Result.Success -> {
                    // Checked after the use case succeeds. If this choice was the last used one,
                    // saveLastUsedPayment is called before the reducer sees the outcome.
                    val isLastUsedPayment = isPreselectedPaymentMethod.isLastUsedPayment(l.choiceId)
                    if (isLastUsedPayment)
                        removeSavedPaymentChoiceIdUseCase.saveLastUsedPayment()

                    // isDeletedPaymentWasPreselected comes from the action itself, while
                    // isDeletedPaymentWasLastUsedPayment comes from the checker call above.
                    modifyPaymentPartnerState(PaymentPartnerModification.DeleteSavedPaymentMethod(loading = false, choiceId = l.choiceId, isDeletedPaymentWasLastUsedPayment = isLastUsedPayment, isDeletedPaymentWasPreselected = l.isPreselectedPaymentMethod))
                }
            }
        }
    }

    private fun dispatchDispatchPaymentMethodEvent(event: DispatchPaymentMethodEvent) {
        viewModelScope.launch {
            // Maps each click event to at most one navigation event; events not listed here do
            // nothing.
            when(val a = event.clickEvent) {
                is PaymentOptionsEvent.ShowPaymentChoices -> {
                    // Set before emitting, so subPaymentMethodUiModel already reflects the new
                    // method when the bank list screen is reached.
                    _selectedPaymentMethod.value = a.displayPaymentMethod
                    _navigationAction.emit(NavigateEvent(ScreenRoute.PAYMENT_OPTIONS_BANK_LIST_SCREEN.route))
                }
                PaymentOptionsEvent.OpenBankingGarteRexClicked -> {
                    _navigationAction.emit(NavigateEvent(ScreenRoute.PAYMENT_OPTIONS_OPEN_BANKING_FIND_OUT_MORE_SCREEN.route))
                }
                PaymentOptionsEvent.AfterPayGarteRexClicked -> {
                    _navigationAction.emit(NavigateEvent(ScreenRoute.PAYMENT_OPTIONS_AFTER_PAY_FIND_OUT_MORE_SCREEN.route))
                }
                PaymentOptionsEvent.ShowCashCompositionSelection -> {
                    // Navigates only while the cash selection flag is on; otherwise the event has
                    // no effect.
                    if (paymentsFeatures.isCashSelectionEnabled()) {
                        _navigationAction.emit(NavigateEvent(ScreenRoute.PAYMENT_OPTIONS_CASH_CHANGE_BOTTOM_SHEET.route))
                    }
                }
                PaymentOptionsEvent.ShowMembershipDoesNotSupportedBottomSheet -> {
                    _navigationAction.emit(NavigateEvent(ScreenRoute.PAYMENT_OPTIONS_JET_PLUS_CASH_UNSUPPORTED_BOTTOM_SHEET.route))
                }
                is PaymentOptionsEvent.ShowSubscriptionsDoesNotSupportedBottomSheet -> {
                    // Stored so the unsupported-subscription bottom sheet can read the sub method
                    // through selectedSubPaymentMethod.
                    _selectedSubPaymentMethod.value = a.selectedSubPaymentMethod
                    _navigationAction.emit(NavigateEvent(ScreenRoute.PAYMENT_OPTIONS_JET_PLUS_UNSUPPORTED_BOTTOM_SHEET.route))
                }

                PaymentOptionsEvent.PopupAndNavigateToCashCompositionSelection -> {
                    // Uses PopAndNavigateTo rather than Navigate, unlike the other cash
                    // composition branch, and is not gated by the feature flag.
                    _navigationAction.emit(PopAndNavigateToEvent(ScreenRoute.PAYMENT_OPTIONS_CASH_CHANGE_BOTTOM_SHEET.route))
                }
                else -> {}
            }
        }
    }

    /**
     * Loading and currency are set synchronously, before the coroutine starts, so the reducer
     * calls below already use the new currency.
     */
    private fun dispatchLoadPaymentPartners(l: LoadPaymentPartners) {
        _paymentPartnersUiState.value = Loading
        currency = l.currency

        paymentsEventTracker.logPaymentOptionsScreen()
        viewModelScope.launch {
            // The flag picks the data source: when off, providers are fetched by restaurant,
            // service type and basket ids; when on, they are parsed from the paymentInfo carried
            // by the action. Both paths receive the cash composition.
            val paymentPartnerModel = when (paymentsFeatures.isRemoteSummaryCalculationsEnabled()) {
                false -> getPaymentProvidersUseCase.getPaymentProviders(l.selectPaymentMethodParams.restaurantId, l.selectPaymentMethodParams.serviceType, l.selectPaymentMethodParams.basketId, l.cashComposition)
                true -> parsePaymentProvidersUseCase.parsePaymentProviders(l.paymentInfo, l.cashComposition)
            }
            when(paymentPartnerModel) {
                is Result.Error<*> -> {
                    // Sets the error state directly and leaves the reducer model untouched, so
                    // earlier tracking data and options stay in place.
                    _paymentPartnersUiState.value = PaymentPartnerError
                }
                is Result.Success -> {
                    // The tracking data is applied before the providers. Each call publishes its
                    // own DisplayPaymentPartners, so collectors may see the intermediate state as
                    // well.
                    modifyPaymentPartnerState(PaymentPartnerModification.UpdateTrackingData(l.selectPaymentMethodParams))
                    modifyPaymentPartnerState(PaymentPartnerModification.PaymentProvidersLoaded(paymentPartnerModel.value))
                }
            }
        }
    }

    private fun dispatchOnChoicesSearchTextChanged(event: OnChoicesSearchTextChanged) {
        // Feeds the combine behind subPaymentMethodUiModel; nothing else reads the search text.
        _searchText.value = event.text
    }

    private fun dispatchSetSelectedPaymentMethod(event: SetSelectedPaymentMethod) {
        _selectedPaymentMethod.value = event.selectedPaymentMethod
    }

    /**
     * Only forwards the checked flag to the use case; no UI state is modified here.
     */
    private fun dispatchUpdateDisplayPaymentPartners(l: UpdateDisplayPaymentPartners) {
        viewModelScope.launch {
            setRecurringPaymentCheckedUseCase.setRecurringPaymentChecked(l.checked)
        }
    }

    /**
     * Every modification goes through this function: it reduces from the current model, stores the
     * result, then wraps it for the UI. Any call therefore replaces a Loading or error state with
     * DisplayPaymentPartners.
     */
    private fun modifyPaymentPartnerState(modification: PaymentPartnerModification) {
        val nextState =
            paymentPartnersUiModelFactory.reduce(currency.orEmpty(), paymentPartnerUiModelState.value, modification)
        paymentPartnerUiModelState.value = nextState
        _paymentPartnersUiState.value = DisplayPaymentPartners(nextState)
    }

    fun trackPaymentOptionsViewedEvent() {
        paymentsEventTracker.logPaymentSelectionScreen()
    }
    /**
     * Sends the selection to both analytics sinks; the tracker payload also carries the basket
     * snapshot.
     */
    fun trackPaymentOptionsSelectedEvent(selectedPaymentType: String) {
        paymentsEventTracker.logSelect(selectedPaymentType)
        paymentOptionSnowplowTracker.trackSelect(SelectAction(createCommonTrackingDetails(), selectedPaymentType))
    }
    fun trackPaymentOptionsConfirmEvent(selectedPaymentType: String) {
        paymentsEventTracker.logConfirm(selectedPaymentType)
        paymentOptionSnowplowTracker.trackSubmit(SubmitAction(createCommonTrackingDetails(), selectedPaymentType))
    }
    /**
     * The payment type falls back through orEmpty when no method has been selected.
     */
    fun trackPaymentOptionsCloseEvent() {
        paymentOptionSnowplowTracker.trackClose(CloseAction(createCommonTrackingDetails(), selectedPaymentMethod.value?.paymentType.orEmpty()))
    }
    fun trackPaymentOptionsCardUnSaveEvent(selectedPaymentType: String) {
        paymentsEventTracker.logUnsave(selectedPaymentType)
    }
    fun trackPaymentOptionsCardSaveEvent(selectedPaymentType: String) {
        paymentsEventTracker.logSave(selectedPaymentType)
    }

    /**
     * Built from the reducer model at call time. Basket id, totals and fees come from the tracking
     * data applied during load, and offeredPaymentMethod lists the type of each loaded option in
     * order. Before any load, the values come from the initial reduce.
     */
    private fun createCommonTrackingDetails(): CommonPaymentTrackingDetails {
        return paymentPartnerUiModelState.value.let { paymentProvider ->
            CommonPaymentTrackingDetails(
                basketId = paymentProvider.selectPaymentMethodParams.basketId,
                basketTotal = paymentProvider.selectPaymentMethodParams.basketTotal,
                deliveryFee = paymentProvider.selectPaymentMethodParams.deliveryFee,
                serviceFee = paymentProvider.selectPaymentMethodParams.serviceFee,
                offeredPaymentMethod = paymentProvider.paymentOptions.map { it.paymentType }
            )
        }
    }
}
