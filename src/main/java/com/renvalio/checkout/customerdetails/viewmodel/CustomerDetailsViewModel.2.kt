package com.renvalio.checkout.customerdetails.viewmodel

import analytics.CheckoutAnalytics
import app.checkout.analytics.TippingComponent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import checkout.dispatch.DispatcherData
import app.checkout.DisplayCustomerDetails
import checkout.customerdetails.errors.CustomerDetailsState
import handlers.CheckoutTrackingHandler
import checkout.customerdetails.handlers.CustomerDetailsCoordinator
import app.landavel.PaymentMethodType
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import feature.payments.PaymentFeatures
import app.checkout.action.AgeVerificationSubmitted
import app.checkout.action.ApplyAccountCreditCompose
import app.checkout.action.ApplyJetCreditBalancesCompose
import app.checkout.action.ApplyLanraLiaCompose
import app.checkout.action.ApplyOneTimePurchaseCompose
import app.checkout.action.ApplyTippingCompose
import app.checkout.action.CheckoutInput
import app.checkout.action.ClearTipCompose
import app.checkout.action.CustomerDetailComposeUiState
import app.checkout.action.CustomerDetailsUiEvent
import app.checkout.action.FeedbackAction
import app.checkout.action.ReferenceEvent
import uimodel.RemoveJetPayCompose
import uimodel.TipRangeInfoUpdate
import updates.CheckoutUpdateType

class CustomerDetailsViewModel(
    private val checkoutHandler: CustomerDetailsCoordinator,
    private val checkoutEventTracker: CheckoutAnalytics,
    private val trackingHandler: CheckoutTrackingHandler,
    private val handleDateOfBirthDelegate: HandleDateOfBirthDelegate,
    private val paymentsFeatures: PaymentFeatures,
    private val dispatcherData: DispatcherData,
) : ViewModel() {

    /**
     * Must be assigned before any handler below runs, since reading it unset throws
     * UninitializedPropertyAccessException. The date-of-birth delegate gets read and write access
     * to it through lambdas, so it may replace it.
     */
    lateinit var displayCustomerDetails: DisplayCustomerDetails
        private set
    private val _customerDetailComposeUiState: MutableStateFlow<CustomerDetailComposeUiState> =
        MutableStateFlow(CustomerDetailComposeUiState.None)
    /**
     * Both channels use the default rendezvous capacity, so send() suspends until a collector
     * receives the event.
     */
    private val _customerDetailComposeScreenEvents = Channel<FeedbackAction>()
    private val _bottomSheetComposeScreenEvents = Channel<FeedbackAction>()

    private fun ageVerificationSubmitted(ageVerificationSubmitted: AgeVerificationSubmitted) {
        handleDateOfBirthDelegate.invoke(
            params = HandleDateOfBirthDelegate.HandleDateOfBirthParameter(
                viewModelScope = viewModelScope,
                sendUiEvent = { uiEvent -> sendUiEvent(uiEvent) },
                onError = { error, uiEvent ->
                    showErrorDialog(
                        checkoutErrorType = CustomerDetailsState.DomainErrorState(
                            error = error
                        ),
                        uiEvent = uiEvent
                    )
                },
                handleDateOfBirthUxStateDelegate = HandleDateOfBirthUxStateDelegate.Parameter(
                    dateOfBirthSubmitted = ageVerificationSubmitted,
                    customerDetailsUiState = _customerDetailComposeUiState,
                    customerDetailsEventUiState = _customerDetailComposeScreenEvents,
                    loadCustomerDetails = { uiEvent -> loadCustomerDetails(uiEvent) }
                )
            ),
            displayCustomerDetailsAccess = HandleDateOfBirthDelegate.DisplayCustomerDetailsAccess(
                set = { customerDetails -> displayCustomerDetails = customerDetails },
                get = { displayCustomerDetails }
            ),
            dispatcherData = dispatcherData,
        )
    }

    private fun applyAccountCredit(customerDetailsUiEvent: ApplyAccountCreditCompose) {
        // Runs in viewModelScope, so the work is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            ApplyAccountCreditCoroutine(customerDetailsUiEvent = customerDetailsUiEvent, viewModel = this@CustomerDetailsViewModel)
        }
    }

    private suspend fun applyCustomTip(customerDetailsUiEvent: ApplyTippingCompose) {
        val tipAmount = customerDetailsUiEvent.tipUpdateDetails.tipAmount
        val componentType = TippingComponent.TIP_SELECT_CUSTOM.componentName

        // Check if the requested custom tipping amount is valid.
        val validation = checkoutHandler.validationHandler.isCustomTipValid(displayCustomerDetails, customerDetailsUiEvent)

        // On an invalid amount the screen state stays as is and no update request is made; only
        // the range text and error tracking change.
        if (!validation) {
            // Update the error message in the custom tipping edit screen.
            updateComposeState(TipRangeInfoUpdate(displayCustomerDetails.displayTipping.tipRangeInfoText))
            // Tracking component error
            val reason = "Enter an amount between x and y"
            checkoutEventTracker.trackTipError(errorMessage = reason, tipAmount = tipAmount.toString())
            trackingHandler.trackComponentError(componentType, dispatcherData, displayCustomerDetails, reason)
            trackingHandler.trackTipAmountError(componentType, tipAmount, reason)
        } else {
            trackingHandler.trackComponentAmount(componentType, tipAmount)

            trackingHandler.trackComponentTipSelection(componentType, dispatcherData, displayCustomerDetails, tipAmount)

            // The event is copied with a clearTip callback that sends ClearTipCompose, so the
            // applied custom tip can later be cleared through the normal event path.
            var tippingDetailsAfterSubmittingCustomTipping = customerDetailsUiEvent
            tippingDetailsAfterSubmittingCustomTipping =
                tippingDetailsAfterSubmittingCustomTipping.copy(
                    tipUpdateDetails = tippingDetailsAfterSubmittingCustomTipping.tipUpdateDetails.copy(
                        clearTip = { sendUiEvent(ClearTipCompose) }
                    )
                )

            // isUpdating marks the details as pending until the payment options update completes.
            val displayDetails = displayCustomerDetails.copy(
                displayTipping = displayCustomerDetails.displayTipping.copy(
                    tippingAmount = tipAmount,
                    tipApplied = true,
                    isCustomTipAmount = true
                ),
                isUpdating = true
            )

            _customerDetailComposeUiState.value = CustomerDetailComposeUiState.Success(
                customerDetails = displayDetails
            )

            updateAppliedPaymentOptions(
                uiEvent = tippingDetailsAfterSubmittingCustomTipping,
                displayDetails = displayDetails,
                updateType = CheckoutUpdateType.TIPPING_ADD
            )
            // Retry goes to the bottom sheet only after updateAppliedPaymentOptions returns, and
            // suspends until it is received.
            _bottomSheetComposeScreenEvents.send(FeedbackAction.Retry)
            checkoutEventTracker.trackTipSubmit(tipAmount.toString())
        }
    }

    private suspend fun applyDefaultTip(customerDetailsUiEvent: ApplyTippingCompose) {
        // Same flow as the custom tip, without validation, and with isCustomTipAmount false.
        val displayDetails = displayCustomerDetails.copy(
            displayTipping = displayCustomerDetails.displayTipping.copy(
                tippingAmount = customerDetailsUiEvent.tipUpdateDetails.tipAmount,
                tipApplied = true,
                isCustomTipAmount = false
            ),
            isUpdating = true
        )

        _customerDetailComposeUiState.value = CustomerDetailComposeUiState.Success(
            customerDetails = displayDetails
        )
        updateAppliedPaymentOptions(
            uiEvent = customerDetailsUiEvent,
            displayDetails = displayDetails,
            updateType = CheckoutUpdateType.TIPPING_ADD
        )

        checkoutEventTracker.trackTipSelect(
            toggleState = true,
            isDefaultAmount = true,
            amount = customerDetailsUiEvent.tipUpdateDetails.tipAmount.toString()
        )

        // Tracking reads displayCustomerDetails after the update call, not the local
        // displayDetails.
        trackingHandler.trackComponentTipSelection(
            input = TippingComponent.TIP_SELECT_DEFAULT.componentName,
            dispatcherData = dispatcherData,
            displayCheckoutCustomerDetails = displayCustomerDetails,
            tipAmount = customerDetailsUiEvent.tipUpdateDetails.tipAmount
        )
    }

    private suspend fun applyDeliveryBenefit(
        voucher: String,
        voucherAmount: Double,
        source: CheckoutInput,
        isCommercialPartnership: Boolean,
        isMembershipEnabled: Boolean,
    ) {
        (source as? CheckoutInput.DeliveryOption)?.let {
            trackingHandler.trackFreeDeliveryVoucher(
                voucher = voucher,
                voucherAmount = voucherAmount,
                commercialPartnership = isCommercialPartnership,
                isMembershipEnabled = isMembershipEnabled
            )
        }

        trackingHandler.trackDeliveryOptionsError()

        updateDeliveryBenefit(
            code = voucher,
            updateType = CheckoutUpdateType.DELIVERY_OPTIONS_ADD
        )
    }

    private fun applyJetCreditBalance(customerDetailsUiEvent: ApplyJetCreditBalancesCompose) {
        viewModelScope.launch {
            ApplyJetCreditBalanceCoroutine(
                customerDetailsUiEvent = customerDetailsUiEvent,
                viewModel = this@CustomerDetailsViewModel
            )
        }
    }

    private fun applyLanraLia(uiEvent: CustomerDetailsUiEvent) {
        viewModelScope.launch {
            val paymentEnabled = paymentsFeatures.isRemoteSummaryCalculationsEnabled()
            val isApplied: Boolean
            val referenceCodeLanraLia: String

            when (uiEvent) {
                is ApplyLanraLiaCompose -> {
                    // Events not triggered by the user are dropped when remote summary
                    // calculations are enabled, so no optimistic state or update is produced for
                    // them.
                    if (!uiEvent.appliedByUser && paymentEnabled) return@launch
                    isApplied = uiEvent.lanraLiaChecked
                    referenceCodeLanraLia = displayCustomerDetails.displayLanraLiaPaymentOption.referenceCodeLanraLia
                }
                is RemoveJetPayCompose -> {
                    isApplied = displayCustomerDetails.displayLanraLiaPaymentOption.lanraLiaApplied
                    // Removal clears only the reference code and keeps the current applied flag.
                    referenceCodeLanraLia = ""
                }
                is ReferenceEvent -> {
                    isApplied = displayCustomerDetails.displayLanraLiaPaymentOption.lanraLiaApplied
                    referenceCodeLanraLia = uiEvent.referenceCode
                }
                else -> return@launch
            }

            // Snapshot taken once, so the LanraLia option and the credit state are both derived from
            // the same details.
            val originalState = displayCustomerDetails
            val lanraLiaOption = originalState.displayLanraLiaPaymentOption.copy(
                lanraLiaApplied = isApplied,
                referenceCodeLanraLia = referenceCodeLanraLia
            )
            val landaVel = updateCreditOption(
                details = originalState.landaVelState,
                paymentMethodType = PaymentMethodType.JET_PAY,
                isChecked = isApplied,
                referenceCode = referenceCodeLanraLia
            )
            val optimisticState = originalState.copy(
                displayLanraLiaPaymentOption = lanraLiaOption,
                isUpdating = true,
                landaVelState = landaVel
            )
            // The optimistic state is shown right away only with remote calculations enabled;
            // otherwise it reaches updateAppliedPaymentOptions without being published first.
            if (paymentEnabled) {
                _customerDetailComposeUiState.value = CustomerDetailComposeUiState.Success(customerDetails = optimisticState)
            }

            // Built before the update request and passed as its onSuccess callback.
            val afterApply = LanraLiaTrackCoroutine(customerDetailsUiEvent = uiEvent, viewModel = this@CustomerDetailsViewModel)

            updateAppliedPaymentOptions(
                uiEvent = uiEvent,
                displayDetails = optimisticState,
                updateType = CheckoutUpdateType.PAYMENT_OPTIONS,
                onSuccess = afterApply
            )
        }
    }

    private suspend fun applyOneTimePurchase(uiEvent: ApplyOneTimePurchaseCompose) {
        // The item price is tracked before the delivery benefit update is requested, whatever its
        // outcome.
        trackingHandler.trackItemPrice(uiEvent.membershipId, uiEvent.price)

        updateDeliveryBenefit(
            code = uiEvent.voucher,
            updateType = CheckoutUpdateType.ONE_TIME_PURCHASE_ADD,
            membershipId = uiEvent.membershipId,
            validFlag = uiEvent.isSubscription
        )
    }

}
