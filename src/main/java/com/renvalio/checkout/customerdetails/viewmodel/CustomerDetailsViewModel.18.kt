package com.renvalio.checkout.customerdetails.viewmodel

import charges.PaymentResult
import android.content.res.Resources
import androidx.compose.runtime.State
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.payments.googlepay.GooglePayPaymentsUtil
import com.google.android.gms.wallet.PaymentData
import com.renvalio.checkout.api.model.response.PaymentProviderAuthoriseResponse
import checkout.customerdetails.handlers.CustomerDetailsCoordinator
import app.checkout.DisplayCustomerDetails
import app.checkout.analytics.CheckoutAnalytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.order.fulfillment.ServiceType
import customerdetails.nav.CustomerDetailsRoutes
import app.checkout.action.CustomerDetailComposeUiState
import app.checkout.action.CustomerDetailsUiEvent
import app.checkout.action.NavigationEvent
import app.checkout.action.CheckoutInput
import app.checkout.action.CustomerDetailsAction
import app.checkout.action.CustomerDetailsInputEvent
import checkout.customerdetails.errors.CheckoutErrorType
import checkout.customerdetails.errors.DisplayDataMapper
import checkout.repository.CheckoutRepository
import app.credits.tracking.CreditsSnowplowTracker
import ui.prompts.TimerState
import location.resolution.LocationValidationState
import app.livedata.SingleEvent
import checkout.customerdetails.errors.DisplayCustomerDetailsMapper
import api.error.DomainPaymentProviderAuthorise
import result.Result as Result2

class CustomerDetailsViewModel(
    private val checkoutRepository: CheckoutRepository,
    private val checkoutHandler: CustomerDetailsCoordinator,
    private val displayCustomerDetailsMapper: DisplayCustomerDetailsMapper,
    private val displayDataMapper: DisplayDataMapper,
    private val googlePayPaymentsUtil: GooglePayPaymentsUtil,
    private val checkoutEventTracker: CheckoutAnalytics,
    private val paymentsYourCreditsEventTracker: CreditsSnowplowTracker
) : ViewModel() {
    suspend fun getDomainPaymentProviderAuthorise(
        paymentData: PaymentData?
    ): DomainPaymentProviderAuthorise {
        val paymentMethod = displayDataMapper.getPaymentMethodType(displayCustomerDetails)
        // Stays null when there is no Google Pay data, so the request then carries no token.
        var token: String? = null
        if (paymentData != null) {
            token = googlePayPaymentsUtil.getPaymentTokenFromPaymentData(paymentData)
        }
        return DomainPaymentProviderAuthorise(
            paymentMethod = paymentMethod,
            token = token
        )
    }

    fun handleAuthorizeSuccess(
        paymentProviderAuthorise: PaymentProviderAuthoriseResponse?,
        customerDetailsUiEvent: CustomerDetailsUiEvent
    ) {
        // A null response logs nothing and does not navigate.
        if (paymentProviderAuthorise != null) {
            checkoutEventTracker.logApiSuccess(
                customerDetailsUiEvent,
                paymentProviderAuthorise.orderId,
                PaymentResult.ACCEPTED
            )
            // Stores the order id on the display data before navigating, so confirmation sees the
            // updated details.
            val orderId = paymentProviderAuthorise.orderId
            // Record the authorised order on the current display data
            displayCustomerDetails = displayCustomerDetails.copy(
                orderInfo = displayCustomerDetails.orderInfo.copy(orderId = orderId)
            )
            navigateToOrderConfirmation(paymentProviderAuthorise.orderId)
        }
    }

    fun authorizePayment(
        customerDetailsUiEvent: CustomerDetailsUiEvent,
        paymentData: PaymentData?,
        domainPaymentProviderAuthorise: DomainPaymentProviderAuthorise?,
        paymentId: String,
        paymentTypeName: String
    ) {
        // Runs in viewModelScope, so an authorisation still in flight is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            // Validate customer data
            if (!isCustomerDataValid()) {
                return@launch
            }

            // Disables checkout input while authorising. Every later exit re-enables it, but
            // invalid customer data returns above without ever disabling it.
            updateComposeState(CheckoutInput(false))

            // Validate checkout update state
            if (!isSyroBexValid()) {
                updateComposeState(CheckoutInput(true))
                return@launch
            }

            checkoutEventTracker.trackCheckoutStart(dispatcherData, displayCustomerDetails)
            checkoutHandler
                .marketingCheckboxHandler
                .setAllChannelPreferences(displayCustomerDetails)

            // A caller-supplied authorise request keeps its token but always takes the payment
            // method from the current display details. Without one, the request is built from
            // paymentData.
            val authorise = domainPaymentProviderAuthorise?.copy(
                paymentMethod = displayDataMapper.getPaymentMethodType(displayCustomerDetails)
            )
                ?: getDomainPaymentProviderAuthorise(paymentData)
            when (
                val result = checkoutRepository.authorizePayment(
                    paymentId,
                    authorise,
                    paymentTypeName,
                    displayCustomerDetails.paymentId
                )
            ) {
                is Result2.Success -> {
                    val paymentProviderAuthorise = result.value
                    // Re-enabled before success handling, so input is usable again even when the
                    // response is null and no navigation follows.
                    updateComposeState(CheckoutInput(true))
                    handleAuthorizeSuccess(paymentProviderAuthorise, customerDetailsUiEvent)
                    // Runs as a separate child coroutine on both outcomes, after the state updates
                    // above.
                    launch { reportPaypalAvayaRedirect() }
                }

                is Result2.Error -> {
                    updateComposeState(CheckoutInput(true))
                    showErrorDialog(
                        CheckoutErrorType.DomainErrorState(result.value),
                        customerDetailsUiEvent
                    )
                    launch { reportPaypalAvayaRedirect() }
                }
            }
        }
    }

    fun checkInputValidation(customerDetailsInputEvent: CustomerDetailsInputEvent) {
        // Replaces the whole display data with the validated copy, then republishes it as Success
        // so the UI shows the new field states.
        displayCustomerDetails = checkoutHandler.validationHandler.checkInput(
            displayCustomerDetails,
            dispatcherData,
            customerDetailsInputEvent
        )
        _customerDetailComposeUiState.value =
            CustomerDetailComposeUiState.Success(displayCustomerDetails)
    }

    fun dismissBottomSheetModal() {
        // Only closing the credits sheet is tracked; any other route closes without an event.
        when (_navigationRoute.value.peekContent()) {
            CustomerDetailsRoutes.JET_CREDIT -> paymentsYourCreditsEventTracker.trackClose()
        }
        // Setting NOTHING hides the bottom sheet.
        _navigationRoute.value = SingleEvent(CustomerDetailsRoutes.NOTHING)
    }

    fun getBottomSheetComposeScreenEvents(): Flow<CustomerDetailsAction> {
        return bottomSheetComposeScreenEvents
    }

    fun getCurrentBasketProductIds(): String? {
        return currentBasketProductIds
    }

    fun getCustomerDetailComposeScreenEvents(): Flow<CustomerDetailsAction> {
        return customerDetailComposeScreenEvents
    }

    fun getCustomerDetailComposeUiState(): StateFlow<CustomerDetailComposeUiState> {
        return customerDetailComposeUiState
    }

    fun getDisplayCustomerDetails(): DisplayCustomerDetails {
        return displayCustomerDetails
    }

    fun getLocationValidationState(): StateFlow<LocationValidationState> = locationValidationState

    fun getNavigationRoute(): State<SingleEvent<CustomerDetailsRoutes>> {
        return navigationRoute
    }

    fun getNavigationState(): StateFlow<SingleEvent<NavigationEvent>> {
        return navigationState
    }

    fun getPaidInFullText(resources: Resources): String {
        return displayCustomerDetailsMapper.summarize(displayCustomerDetails, resources)
    }

    fun getServiceType(): ServiceType? {
        return dispatcherData.serviceType
    }

    /**
     * Returns null when no timer state exists, not just a null value inside the flow.
     */
    fun getTopUpTimerState(): StateFlow<TimerState?>? {
        return topUpTimerState
    }

}
