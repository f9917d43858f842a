package com.renvalio.checkout.customerdetails.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import age.verification.error.AgeVerificationError
import age.verification.tracking.AgeVerificationReporter
import api.error.SyroBex
import app.checkout.DataState
import app.checkout.DisplayCustomerDetails
import app.checkout.VerificationError
import app.checkout.action.CustomerDetailComposeUiState
import app.checkout.action.CustomerDetailsField
import app.checkout.action.CustomerDetailsUiEvent
import app.checkout.action.ErrorLoadingCompose
import app.checkout.action.FeedbackAction
import app.checkout.action.LoadAllVouchersCompose
import app.checkout.action.LoadCustomerDetails
import app.checkout.action.SelectedPaymentSuccessCompose
import app.checkout.action.UpdateErrorDialogState
import app.voucher.BenefitStatus
import app.checkout.update.SyroBexType
import app.coroutine.DispatcherSet
import app.credits.tracking.CreditsSnowplowTracker
import app.landavel.PaymentMethodType
import app.payment3.PaymentInfo
import app.payments.usecase.MembershipPaymentOptionResolver
import app.policy.toTrackingName
import app.branotix.GenerateBranoTixSessionUseCase
import app.branotix.BranoTixDatastore
import checkout.customerdetails.errors.CustomerDetailsErrorMapper
import checkout.customerdetails.errors.CustomerDetailsState
import checkout.customerdetails.errors.isNonBlocking
import checkout.customerdetails.handlers.CheckoutAnalytics
import checkout.customerdetails.usecases.AutoAppliedVouchersUseCase
import checkout.customerdetails.usecases.CheckoutUseCases
import checkout.dispatch.DispatcherData
import feature.payments.PaymentFeatures
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import location.resolution.LocationValidationState

class CustomerDetailsViewModel(
    private val checkoutUseCase: CheckoutUseCases,
    private val trackingHandler: CheckoutAnalytics,
    private val dispatchers: DispatcherSet,
    private val generateNewBranoTixSessionUseCase: GenerateBranoTixSessionUseCase,
    private val paymentsFeatures: PaymentFeatures,
    private val selectAvailableMembershipPaymentOptionUseCase: MembershipPaymentOptionResolver,
    private val branoTixDatastore: BranoTixDatastore,
    private val getAutoAppliedVouchers: AutoAppliedVouchersUseCase,
    private val displayErrorDialogStateMapper: CustomerDetailsErrorMapper,
    private val paymentsYourCreditsEventTracker: CreditsSnowplowTracker,
    private val ageVerificationTrackingDelegate: AgeVerificationReporter,
    private val dispatcherData: DispatcherData,
) : ViewModel() {
    /**
     * Starts as Initial until the first load emits a state.
     */
    private val _customerDetailComposeUiState: MutableStateFlow<CustomerDetailComposeUiState> =
        MutableStateFlow(
            CustomerDetailComposeUiState.Initial,
        )

    /**
     * Buffered so one-shot screen events queue up while nothing is collecting; a send suspends
     * only once the buffer is full, and each event reaches a single collector.
     */
    private val _customerDetailComposeScreenEvents = Channel<FeedbackAction>(
        capacity = Channel.BUFFERED,
    )

    private val _locationValidationState = MutableStateFlow(LocationValidationState.NONE)

    /**
     * Replaced wholesale through copies rather than changed in place.
     */
    var displayCustomerDetails: DisplayCustomerDetails = DisplayCustomerDetails()
    private var paymentInfo: PaymentInfo? = null

    private suspend fun selectAvailableMembershipPaymentOption(
        isMembershipProduct: Boolean,
        updateType: SyroBexType,
    ) {
        // With remote summary calculations on, the payment option is left alone here and no
        // selection is applied.
        if (paymentsFeatures.isRemoteSummaryCalculationsEnabled()) return

        // A null result from the resolver means there is nothing to change, so only a non-null
        // option is applied.
        selectAvailableMembershipPaymentOptionUseCase
            .updatePaymentOption(
                paymentInfo,
                updateType,
                displayCustomerDetails.lastSelectedPaymentMethod,
                isMembershipProduct,
            )?.let { selectedPaymentOption ->
                applySelectedPayment(SelectedPaymentSuccessCompose(selectedPaymentOption, true))
            }
    }

    private fun startNewBranoTixSession() {
        viewModelScope.launch {
            val newSessionId = branoTixDatastore.getSessionId()
            // An existing non-blank session id is kept; a new session is generated only when none
            // is stored.
            if (newSessionId.isNullOrBlank()) {
                generateNewBranoTixSessionUseCase()
            }
        }
    }

    private fun trackAgeVerificationAddEvent() {
        ageVerificationTrackingDelegate.reportStatus(
            displayCustomerDetails,
            dispatcherData,
        )
    }

    private fun trackAgeVerificationErrorEvent(ageVerificationError: AgeVerificationError) {
        ageVerificationTrackingDelegate.reportError(
            displayCustomerDetails,
            dispatcherData,
            ageVerificationError.toTrackingName(),
        )
    }

    private suspend fun trackAutoAppliedVoucher(syroBex: SyroBex) {
        val isAutoAppliedVoucher = getAutoAppliedVouchers.getAutoAppliedVouchers()
        val voucher = syroBex.voucherResponse
        // Success is tracked only when the auto-applied vouchers lookup is non-null, the update
        // carries a voucher and its status is VALID.
        if (isAutoAppliedVoucher != null &&
            voucher != null &&
            syroBex.voucherStatusType == BenefitStatus.VALID
        ) {
            val contextVoucherCategory = mapVoucherCategory(voucher.category)
            trackingHandler.trackAutoAppliedVoucherSuccess(
                voucherCode = voucher.code,
                amount = syroBex.voucherAmount,
                contextVoucherCategory = contextVoucherCategory,
            )
        }
    }

    private fun trackMapValidationComponentView() {
        val isAddressUnconfirmed = _locationValidationState.value == LocationValidationState.UNCONFIRMED
        val addressSource = displayCustomerDetails.selectedAddress?.addressType
        val warningType = displayCustomerDetails.prefillAddressWarningType

        // The warning is tracked only while the location validation state is UNCONFIRMED.
        if (isAddressUnconfirmed) {
            trackingHandler.trackPrefillAddressWarning(addressSource, warningType)
        }
    }

    private fun trackOnPayPrefillAddressError() {
        // Only a strong prefill warning is reported when paying.
        if (displayCustomerDetails.prefillAddressWarningType == DisplayCustomerDetails.WarningType.STRONG_WARNING)
            trackingHandler.trackAddressValidation(
                displayCustomerDetails.selectedAddress,
            )
    }

    private fun trackPaymentSelectionError(errorMessage: String, errorCode: String) {
        // Falls back to an empty list when the payment info, its options or its available types
        // are null.
        trackingHandler.trackPaymentError(
            dispatcherData = dispatcherData,
            displayCustomerDetails = displayCustomerDetails,
            paymentMethods = paymentInfo
                ?.takeIf { it.options?.availablePaymentTypes != null }
                ?.let { paymentInfo ->
                    paymentInfo.options?.availablePaymentTypes?.map {
                        it.paymentType
                    }
                } ?: emptyList(),
            paymentError = errorMessage,
            errorCode = errorCode,
        )
    }

    private suspend fun trackPaymentsYourCreditsToggleSelectEvent(
        creditType: PaymentMethodType,
        choiceId: String? = null,
    ) {
        // Nothing is tracked when there is no credits state or the credits feature is disabled.
        displayCustomerDetails.landaVelState?.let { creditsState ->
            if (paymentsFeatures.isLandaVelEnabled())
                paymentsYourCreditsEventTracker.trackToggle(
                    creditType = creditType,
                    validationData = creditsState,
                    choiceId = choiceId,
                )
        }
    }

    private fun trackPrefillAddress() {
        val isAddressUnconfirmed = _locationValidationState.value == LocationValidationState.UNCONFIRMED
        val address = displayCustomerDetails.selectedAddress?.addressType

        when (displayCustomerDetails.prefillAddressWarningType) {
            DisplayCustomerDetails.WarningType.SOFT_WARNING ->
                trackingHandler.trackMapValidationResult(
                    addressType = address,
                    isConfirmed = isAddressUnconfirmed,
                )

            DisplayCustomerDetails.WarningType.STRONG_WARNING ->
                trackingHandler.trackMapValidationShown(
                    addressType = address,
                    alternatePrefillAddress = isAddressUnconfirmed,
                )

            // No prefill warning means no map validation event.
            DisplayCustomerDetails.WarningType.NO_WARNING -> Unit
        }
    }

    private fun sendScrollToEvent(
        customerDetailsField: CustomerDetailsField,
        scrollToPosition: Float,
    ) {
        // The unconfined dispatcher starts the send at once on the calling thread, so the scroll
        // event is queued before this method returns unless the buffer is full.
        viewModelScope.launch(dispatchers.unconfinedDispatcher()) {
            _customerDetailComposeScreenEvents.send(
                FeedbackAction.ScrollTo(
                    customerDetailsField = customerDetailsField,
                    scrollToAbsoluteY = scrollToPosition,
                ),
            )
        }
    }

    private suspend fun updateAllVouchersState(
        event: LoadAllVouchersCompose,
        allVouchersState: DataState,
    ) {
        // The details must be replaced before recomposing, or the emitted state would still hold
        // the previous vouchers value.
        displayCustomerDetails =
            displayCustomerDetails.copy(allVouchers = allVouchersState)
        updateComposeState(event)
    }

    private fun setErrorState() {
        // Replaces any current state with a retryable server error raised from the loading step.
        _customerDetailComposeUiState.value = CustomerDetailComposeUiState.Error(
            error = listOf(VerificationError.RetryServerError("user retry")),
            fromState = ErrorLoadingCompose,
        )
    }

    private fun showErrorDialog(
        checkoutErrorType: CustomerDetailsState,
        action: CustomerDetailsUiEvent,
    ) {
        val errorDialog =
            displayErrorDialogStateMapper.mapCheckoutErrorType(
                checkoutErrorType,
                viewModel = this,
                action,
            )

        // Only non-blocking error types store the mapped dialog and emit a new UI state; for any
        // other type this method changes no state.
        if (checkoutErrorType.isNonBlocking()) {
            viewModelScope.launch {
                // The details are replaced inside the coroutine, so the state emitted below
                // carries the dialog.
                displayCustomerDetails =
                    checkoutUseCase.stateUpdateUseCase
                        .updateErrorDialogState(
                            UpdateErrorDialogState(errorDialog),
                            displayCustomerDetails,
                        )
                // A failed initial load emits Refreshed, while every other action emits Success,
                // both built from the just-updated details.
                when (action) {
                    is LoadCustomerDetails ->
                        _customerDetailComposeUiState.value =
                            CustomerDetailComposeUiState.Refreshed(
                                displayCustomerDetails,
                            )

                    else -> _customerDetailComposeUiState.value =
                        CustomerDetailComposeUiState.Success(
                            displayCustomerDetails,
                        )
                }
            }
        }
    }
}
