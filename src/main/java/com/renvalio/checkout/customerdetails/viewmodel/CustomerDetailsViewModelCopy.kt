/*
 * Keeps the customer details shown during checkout and pushes changes to them to the checkout
 * repository, analytics and a Compose UI state flow. On construction it reads dispatcher data and
 * checkout data once and maps them into a DisplayCustomerDetails snapshot. The payment and basket
 * methods replace that snapshot with copies rather than editing it. Payment selection and online
 * payment cancellation launch their own work in viewModelScope, while tipping, vouchers and basket
 * association are suspend functions the caller must run inside a coroutine. A failed repository
 * update leads to an error dialog, and a successful one is handed to onUpdateCheckoutSuccess.
 */
package com.renvalio.checkout.customerdetails.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.DisplayCustomerDetails
import app.checkout.action.ApplyTippingCompose
import app.checkout.action.CheckoutEnabledCompose
import app.checkout.action.CheckoutInput
import app.checkout.action.CustomerDetailComposeUiState
import app.checkout.action.CustomerDetailsUiEvent
import app.checkout.action.SelectedPaymentSuccessCompose
import app.checkout.analytics.CheckoutAnalytics
import app.checkout.cash.DisplayPaymentSelection
import app.checkout.features.CheckoutFeatures
import app.checkout.logging.CheckoutLogger
import app.delivery.fulfillment.toApiName
import checkout.customerdetails.errors.CustomerDetailsState
import checkout.customerdetails.errors.DisplayDataMapper
import checkout.dispatch.DispatcherData
import checkout.repository.CheckoutRepository
import checkout.update.SyroBexType
import feature.payments.PaymentFeatures
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import result.Result
import tracking.CheckoutAnalyticsEvents

@StabilityInferred(parameters = 0)
class CustomerDetailsViewModel(
    private val checkoutRepository: CheckoutRepository,
    private val checkoutFeatures: CheckoutFeatures,
    private val checkoutEventTracker: CheckoutAnalytics,
    private val trackingHandler: CheckoutAnalyticsEvents,
    private val checkoutLogger: CheckoutLogger,
    private val displayDataMapper: DisplayDataMapper,
    private val paymentsFeatures: PaymentFeatures,
) : ViewModel() {
    /**
     * Starts as DataUnavailable; the cast widens the flow's type to CustomerDetailComposeUiState
     * so that Success values can be assigned to it later.
     */
    private val _customerDetailComposeUiState = MutableStateFlow(DataUnavailable as CustomerDetailComposeUiState)
    /**
     * Read once at construction, so the basket id, the preselected fulfilment time and payment
     * tracking all use this same snapshot.
     */
    private val dispatcherData: DispatcherData = checkoutRepository.getDispatcherData()

    /**
     * Built during construction with no telephone; only this class can replace it, and each later
     * change assigns a copy.
     */
    var displayCustomerDetails: DisplayCustomerDetails = displayDataMapper.checkoutToDisplayCustomerDetails(
        checkoutData = checkoutRepository.getCheckoutData(),
        formattedAddress = getFormattedAddress(),
        telephone = null,
        dispatcherData = dispatcherData
    )
        private set

    private fun applySelectedPayment(selectedPaymentCompose: SelectedPaymentSuccessCompose) {
        val displayPaymentSelection = selectedPaymentCompose.displayPaymentSelection
        // A null selection counts as neither online nor offline, so both flags are false and no
        // delivery benefit update runs; a non-null selection sets exactly one of the two flags.
        val isOnlinePayment = displayPaymentSelection?.isOnlinePayment ?: false
        val isOfflinePayment =
            displayPaymentSelection?.isOnlinePayment?.let { !it } ?: false
        val hasActiveMonthlyDeliverySubscription =
            selectedPaymentCompose.displayPaymentSelection?.hasActiveMonthlyDeliverySubscription
                ?: false
        // Only a choice that was not auto-selected is stored as selectedPaymentSelection, and a
        // missing selection then falls back to an empty DisplayPaymentSelection; auto-selected
        // methods leave the stored choice unchanged.
        if (!selectedPaymentCompose.isAutoSelectedPaymentMethod) {
            displayCustomerDetails = displayCustomerDetails.copy(
                selectedPaymentSelection = displayPaymentSelection ?: DisplayPaymentSelection()
            )
        }
        viewModelScope.launch {
            if (paymentsFeatures.isRemoteSummaryCalculationsEnabled() &&
                displayPaymentSelection != null
            ) {
                // Success is emitted with the current details before the remote payment-options
                // update is requested.
                _customerDetailComposeUiState.value =
                    CustomerDetailComposeUiState.Success(displayCustomerDetails)
                // The selection goes into displayPaymentSelection here, which is a different field
                // from the selectedPaymentSelection set above; switchedToOffline is true only for
                // a non-null selection that is not online.
                val displayDetailsUpdated =
                    displayCustomerDetails.copy(displayPaymentSelection = displayPaymentSelection)

                updateAppliedPaymentOptions(
                    uiEvent =
                    selectedPaymentCompose,
                    displayDetailsUpdated =
                    displayDetailsUpdated,
                    updateType =
                    SyroBexType.PAYMENT_OPTIONS,
                    switchedToOffline =
                    isOfflinePayment
                )
            } else {
                // Without remote calculation, delivery benefits are recomputed only for selections
                // that were not auto-selected; auto-selected methods only refresh the compose
                // state.
                if (!selectedPaymentCompose.isAutoSelectedPaymentMethod) {
                    if (isOfflinePayment) {
                        updateDeliveryBenefitForOfflinePayment()
                    }
                    if (isOnlinePayment) {
                        updateDeliveryBenefitForOnlinePayment(
                            hasActiveMonthlyDeliverySubscription
                        )
                    }
                }
                updateComposeState(selectedPaymentCompose)
            }
        }
        // Runs as soon as launch returns, so tracking may see the details before the launched work
        // has finished.
        trackingHandler.trackPaymentDetails(dispatcherData, displayCustomerDetails)
    }

    private suspend fun applyTipping(customerDetailsUiEvent: ApplyTippingCompose) {
        // The custom-tip flag on the event decides which of the two tip paths handles it.
        if (customerDetailsUiEvent.tipUpdateDetails.isCustomTip) {
            applyCustomTip(customerDetailsUiEvent)
        } else {
            applyDefaultTip(customerDetailsUiEvent)
        }
    }

    suspend fun applyVoucher(
        voucher: String,
        voucherAmount: Double,
        source: CheckoutInput,
        isCommercialPartnership: Boolean
    ) {
        // Tracking depends on the source: AutoApply sends nothing, DeliveryOption reports the
        // voucher amount as the delivery tax total, and user clicks or typing report a voucher
        // submit with the source's API name.
        when (source) {
            CheckoutInput.AutoApply -> {}
            is CheckoutInput.DeliveryOption -> trackingHandler.trackFreeDeliveryVoucher(
                voucherCode = voucher,
                deliveryTaxTotal = voucherAmount,
                isCommercialPartnership = isCommercialPartnership,
                isVoucherErrorOnInvalidPayment = false
            )

            is CheckoutInput.UserClicked, CheckoutInput.UserTyped -> checkoutEventTracker.trackVoucherSubmit(
                voucherCode = voucher,
                source = source.toApiName()
            )
        }
        trackingHandler.trackDeliveryOptionsError()
        // Every source ends in the same VOUCHER_ADD update, with the source passed along.
        updateVoucher(voucher, SyroBexType.VOUCHER_ADD, source)
    }

    private suspend fun associateBasketWithCustomer(
        customerDetailsUiEvent: CustomerDetailsUiEvent
    ): Boolean {
        // The dispatcher's preselected time is sent only when the feature is enabled and it
        // differs from the current fulfilment time. Otherwise quadaRa is null.
        val preSelectedQuadaRa =
            dispatcherData.preSelectedFulfillmentTime.takeIf {
                checkoutFeatures.isSelectFulfillmentTimeEnabled() &&
                    dispatcherData.preSelectedFulfillmentTime != displayCustomerDetails.quadaRa
            }
        // The same ALL value is sent to the repository and passed to onUpdateCheckoutSuccess, so
        // both work with the same update kind.
        val updateType = SyroBexType.ALL
        val result = checkoutRepository
            .updateCheckout(
                dispatcherData.basketId,
                displayDataMapper.mapCustomerDetailsToSyroBexRequest(
                    displayCustomerDetails,
                    checkoutFeatures.isDateOfBirthVerificationEnabled(),
                    quadaRa = preSelectedQuadaRa
                ),
                syroBexType = updateType,
            )
        when (result) {
            is Result.Error ->
                showErrorDialog(CustomerDetailsState.DomainErrorState(result.value), customerDetailsUiEvent).also {
                    // On error the dialog is shown first, and only then is the checkout button
                    // re-enabled.
                    updateComposeState(CheckoutEnabledCompose(checkoutButtonEnabled = true))
                }

            is Result.Success -> onUpdateCheckoutSuccess(result.value, updateType)
        }
        // Runs after either outcome: when a payment type is stored and remote summary calculation
        // is off, the stored selection is applied again through the compose state.
        if (displayCustomerDetails.selectedPaymentSelection.paymentType.isNotEmpty()) {
            if (!paymentsFeatures.isRemoteSummaryCalculationsEnabled()) {
                updateComposeState(
                    SelectedPaymentSuccessCompose(
                        displayCustomerDetails.selectedPaymentSelection
                    )
                )
            }
        }
        // True is returned on both the error path and the success path.
        return true
    }

    /**
     * The work runs in viewModelScope, so it stops if the ViewModel is cleared; the reason is
     * logged before the cancel request is made.
     */
    internal fun cancelOnlinePayment(paymentId: String, reason: String) {
        viewModelScope.launch {
            checkoutLogger.logPaymentDataCanceled(reason)
            // The outcome of the cancellation is not acted on.
            when (checkoutRepository.cancelPayment(paymentId)) {
                is Result.Error -> {}
                is Result.Success -> {}
            }
        }
    }
}
