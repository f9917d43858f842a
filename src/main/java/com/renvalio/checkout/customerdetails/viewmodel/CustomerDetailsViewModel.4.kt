package com.renvalio.checkout.customerdetails.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import checkoutanalytics.CheckoutEventTracker
import checkout.customerdetails.errors.AgeVerificationErrorMapper
import checkouterror.ErrorDialogState
import app.checkout.features.CheckoutFeatures
import app.checkout.DisplayCustomerDetails
import checkoutmodel.PaymentError
import checkouttracking.CheckoutTrackingHandler
import app.checkout.action.AfterPayTermsClickedCompose
import app.checkout.action.AgeVerificationErrorCompose
import app.checkout.action.AgeVerificationLoadingCompose
import checkoutui.AgeVerificationStartedCompose
import app.checkout.action.ApplyAccountCreditCompose
import app.checkout.action.ApplyDeliveryBenefitCompose
import app.checkout.action.ApplyJetCreditBalancesCompose
import app.checkout.action.ApplyLanraLiaCompose
import app.checkout.action.ApplyOneTimePurchaseCompose
import app.checkout.action.ApplyTippingCompose
import app.checkout.action.ApplyVoucherCompose
import checkoutui.ClearCheckoutErrorsCompose
import app.checkout.action.ClearTipCompose
import app.checkout.action.ClearTippingErrorsCompose
import app.checkout.action.ClearVoucherErrorsCompose
import app.checkout.action.CloseBottomSheetModel
import app.checkout.action.CustomerDetailComposeUiState
import checkoutui.CustomerDetailsNavigation
import app.checkout.action.CustomerDetailsUiEvent
import app.checkout.action.DeliveryOptionsCompose
import app.checkout.action.DepositInfoClickedCompose
import checkoutui.DeselectJetPayCompose
import app.checkout.action.DroneConsentErrorCompose
import app.checkout.action.ErrorLoadingCompose
import checkoutui.ExternalBrowserPaymentStatusCompose
import app.checkout.action.FieldFocusedCompose
import app.checkout.action.FreeDeliveryTermsAndConditionsClickedCompose
import checkoutui.GoToAfterPayTerms
import app.checkout.action.GoToFreeDeliveryTermsAndConditions
import checkoutui.GoToNativePollingPayment
import app.checkout.action.GoToOpenBankingPrivacyPolicy
import app.checkout.action.GoToOpenBankingTermsAndConditions
import app.checkout.action.GoToPartnerPrivacyPolicy
import checkoutui.GoToPartnerTerms
import checkoutui.GoToPrivacyPolicy
import checkoutui.GoToTermsAndConditions
import app.checkout.action.LoadAllVouchersCompose
import app.checkout.action.LoadCustomerDetails
import app.checkout.action.MembershipConsentErrorCompose
import app.checkout.action.OneTimePurchaseMoreInfoClicked
import checkoutui.OneTimePurchaseShownCompose
import checkoutui.OneTimePurchaseTermsClickedCompose
import app.checkout.action.OnlinePaymentCancelled
import app.checkout.action.OnlinePaymentFailed
import app.checkout.action.OnlinePaymentUnknown
import app.checkout.action.OpenBankingPrivacyPolicyClickedCompose
import app.checkout.action.OpenBankingTermsAndConditionsClickedCompose
import checkoutui.OrderPlacedCompose
import checkoutui.PartnerPrivacyPolicyClickedCompose
import app.checkout.action.PartnerTermsAndConditionsClickedCompose
import checkoutui.PayWithGooglePayCompose
import checkoutui.PayWithPayPalCompose
import checkoutui.PayWithSelectedPaymentCompose
import app.checkout.action.PrivacyPolicyClickedCompose
import app.checkout.action.RemoveDeliveryBenefitCompose
import app.checkout.action.RemoveRenewalDeliveryBenefitCompose
import app.checkout.action.RemoveVoucherCompose
import app.checkout.action.RenewDeliveryBenefitCompose
import app.checkout.action.RetryLoadingCompose
import app.checkout.action.SaveNotesCompose
import app.checkout.action.SavePersonalDetailChangesCompose
import app.checkout.action.SelectQuadaRaCompose
import checkoutui.SelectJetPayCompose
import app.checkout.action.SelectPaymentCompose
import app.checkout.action.SelectedPaymentSuccessCompose
import app.checkout.action.ShowOneTimePurchaseTermsAndConditions
import checkoutui.TermsAndConditionsClickedCompose
import checkoutui.TipAmountChangedCompose
import checkoutui.TipOptionSelectedCompose
import checkoutui.UpdateCustomerDetailsCompose
import app.checkout.action.UpdateDeliveryMethod
import app.checkout.action.UpdateDroneSafetyConsent
import app.checkout.action.UpdateErrorDialogState
import app.checkout.action.UpdateGarteRexBottomSheet
import checkoutui.UpdateMarketingConsentCompose
import app.checkout.action.UpdateMembershipConsent
import app.checkout.action.UpdateProximityWarningState
import checkoutui.UpdateTipCompose
import app.checkout.action.VerifyAgeViaMitIdClickedCompose
import checkoutui.VoucherCodeChangedCompose
import checkoutusecase.CheckoutUseCase
import checkout.dispatch.DispatcherData
import app.livedata.SingleEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.ageverification.MitIdVerificationStatusUseCase
import paymentpolling.IsNativePollingPaymentTypeValidUseCase

/**
 * Handles checkout customer-details events from the compose UI. The UI state and navigation flows
 * are passed in rather than created here. This class writes to both of them.
 */
class CustomerDetailsViewModel(
    private val checkoutFeatures: CheckoutFeatures,
    private val checkoutUseCase: CheckoutUseCase,
    private val checkoutEventTracker: CheckoutEventTracker,
    private val trackingHandler: CheckoutTrackingHandler,
    private val ageVerificationErrorMapper: AgeVerificationErrorMapper,
    private val mitIdVerificationStatusUseCase: MitIdVerificationStatusUseCase,
    private val isNativePollingPaymentTypeValidUseCase: IsNativePollingPaymentTypeValidUseCase,
    private val _customerDetailComposeUiState: MutableStateFlow<CustomerDetailComposeUiState>,
    private val _navigationState: MutableStateFlow<SingleEvent<CustomerDetailsNavigation>>,
    private val dispatcherData: DispatcherData,
) : ViewModel() {

    /**
     * Starts as an empty default instance. It is replaced as a whole by
     * UpdateCustomerDetailsCompose. Payment-error tracking, native polling and the
     * selected-payment pay handler read it at the moment they run.
     */
    var displayCustomerDetails: DisplayCustomerDetails = DisplayCustomerDetails()

    // Routes each compose UI event to its handler.
    private fun handleComposeUiEvent(event: CustomerDetailsUiEvent) {
        // Any event type not listed here falls through to else and is ignored.
        // UpdateErrorDialogState is also ignored on purpose. Work wrapped in viewModelScope.launch
        // is cancelled when the ViewModel is cleared.
        when (event) {
            is FieldFocusedCompose -> checkoutEventTracker.trackFieldFocused(event.field)

            is ErrorLoadingCompose -> setErrorState()

            is RetryLoadingCompose -> {
                // Only the UI state goes back to empty content. The displayCustomerDetails field
                // keeps its current value.
                _customerDetailComposeUiState.value = CustomerDetailComposeUiState.Content(DisplayCustomerDetails())
                // The state is reset first, so the reload starts from empty content. The reload
                // goes through the normal event path via sendUiEvent.
                sendUiEvent(LoadCustomerDetails)
            }

            is SelectPaymentCompose -> handleSelectPayment()

            is ClearVoucherErrorsCompose,
            is UpdateTipCompose,
            is ClearCheckoutErrorsCompose,
            is AgeVerificationLoadingCompose,
            is SaveNotesCompose,
            is SavePersonalDetailChangesCompose,
            is ClearTippingErrorsCompose,
            is TipOptionSelectedCompose,
            is TipAmountChangedCompose,
            is MembershipConsentErrorCompose,
            is UpdateDroneSafetyConsent,
            is DroneConsentErrorCompose,
            is SelectQuadaRaCompose -> viewModelScope.launch { updateComposeState(event) }

            is UpdateCustomerDetailsCompose -> viewModelScope.launch {
                // The use case gets the current snapshot and returns a new one. The result
                // overwrites the field instead of changing it in place.
                displayCustomerDetails = checkoutUseCase.displayDetailsUseCase().applyEvent(event, displayCustomerDetails)
            }

            is DeliveryOptionsCompose -> viewModelScope.launch {
                // The selection is tracked before the state changes. The two feature values are
                // sent together as a Pair.
                trackingHandler.trackDeliveryOptionSelected(
                    event.option,
                    Pair(checkoutFeatures.firstTrackedFeature(), checkoutFeatures.secondTrackedFeature()),
                )
                // The same event that was tracked is passed on to the state update.
                updateComposeState(event)
            }

            is SelectedPaymentSuccessCompose -> applySelectedPayment(event)

            is DeselectJetPayCompose,
            is SelectJetPayCompose,
            is ApplyLanraLiaCompose -> applyLanraLia(event)

            is ApplyAccountCreditCompose -> applyAccountCredit(event)
            is ApplyVoucherCompose -> viewModelScope.launch { applyVoucher(event) }
            is ApplyDeliveryBenefitCompose -> viewModelScope.launch {
                // The event's fields are passed one by one. Keep the argument order in line with
                // the applyDeliveryBenefit signature.
                applyDeliveryBenefit(
                    event.voucherCode,
                    event.orderTotalPence,
                    event.voucherSource,
                    event.enableBasketPolling,
                    event.enableApplyMembership,
                )
            }
            is ApplyOneTimePurchaseCompose -> viewModelScope.launch { applyOneTimePurchase(event) }

            is OrderPlacedCompose -> navigateToOrderConfirmation(event.order)
            is PrivacyPolicyClickedCompose -> _navigationState.value = SingleEvent(GoToPrivacyPolicy)

            is RemoveVoucherCompose -> viewModelScope.launch { removeVoucher(event.voucherCode, event.voucherSource) }
            is RemoveDeliveryBenefitCompose -> viewModelScope.launch { removeDeliveryBenefit(event) }

            is TermsAndConditionsClickedCompose -> _navigationState.value = SingleEvent(GoToTermsAndConditions)
            is PartnerTermsAndConditionsClickedCompose -> _navigationState.value = SingleEvent(GoToPartnerTerms)
            is PartnerPrivacyPolicyClickedCompose -> _navigationState.value = SingleEvent(GoToPartnerPrivacyPolicy)
            is FreeDeliveryTermsAndConditionsClickedCompose ->
                _navigationState.value = SingleEvent(GoToFreeDeliveryTermsAndConditions)
            is AfterPayTermsClickedCompose -> _navigationState.value = SingleEvent(GoToAfterPayTerms)
            is OpenBankingPrivacyPolicyClickedCompose ->
                _navigationState.value = SingleEvent(GoToOpenBankingPrivacyPolicy)
            is OpenBankingTermsAndConditionsClickedCompose ->
                _navigationState.value = SingleEvent(GoToOpenBankingTermsAndConditions)

            is OnlinePaymentCancelled -> {
                // The error is tracked before the dialog is shown, using the details as they are
                // now.
                trackingHandler.trackPaymentError(dispatcherData, displayCustomerDetails)
                // The original event goes along with the dialog state. The dialog is built from
                // PaymentError.Cancelled.
                showErrorDialog(ErrorDialogState.Payment(PaymentError.Cancelled), event)
            }

            is OnlinePaymentFailed -> {
                // Same order as for a cancelled payment: track the error first, then show the
                // dialog.
                trackingHandler.trackPaymentError(dispatcherData, displayCustomerDetails)
                // Only the PaymentError value differs from the cancelled case.
                showErrorDialog(ErrorDialogState.Payment(PaymentError.Failed), event)
            }

            is OnlinePaymentUnknown -> viewModelScope.launch {
                // Fall back to native polling when the payment type supports it
                if (isNativePollingPaymentTypeValidUseCase.isValid(displayCustomerDetails.selectedPayment.paymentType)) {
                    // A payment type that supports polling skips the error dialog entirely.
                    // Nothing is tracked as an error on this path. The id comes from
                    // displayCustomerDetails.checkout, not from dispatcherData.checkoutId as in
                    // the pay handlers.
                    _navigationState.value = SingleEvent(
                        GoToNativePollingPayment(displayCustomerDetails.checkout.checkoutId),
                    )
                } else {
                    // This is reached only when the selected payment type does not support native
                    // polling.
                    trackingHandler.trackPaymentError(dispatcherData, displayCustomerDetails)
                    // An unknown outcome gets the same tracking and dialog as a failed one, with
                    // PaymentError.Unknown.
                    showErrorDialog(ErrorDialogState.Payment(PaymentError.Unknown), event)
                }
            }

            is ExternalBrowserPaymentStatusCompose -> checkExternalBrowserPaymentStatus(
                event.checkoutId,
                event.paymentReference,
                event.redirectUrl,
                event.paymentMethod,
                event.paymentStatus,
            )

            is PayWithSelectedPaymentCompose -> handlePayForCheckout(
                dispatcherData.checkoutId,
                event,
                displayCustomerDetails.selectedPayment.paymentType,
            ) { payWithSelectedPayment() }

            is PayWithPayPalCompose -> handlePayForCheckout(
                dispatcherData.checkoutId,
                event,
                "PayPalBraintree",
            ) { payWithPayPal(event) }

            is PayWithGooglePayCompose -> handlePayForCheckout(
                dispatcherData.checkoutId,
                event,
                "GooglePay",
            ) { payWithGooglePay(event) }

            is ApplyTippingCompose -> viewModelScope.launch { applyTipping(event) }
            is ClearTipCompose -> clearTip(event)
            is LoadAllVouchersCompose -> loadAllVouchers(event)
            is VerifyAgeViaMitIdClickedCompose -> onVerifyAgeViaMitIdClicked()
            is VoucherCodeChangedCompose -> checkoutEventTracker.trackVoucherCodeChanged(event.voucherCode)
            is OneTimePurchaseShownCompose -> trackingHandler.trackOneTimePurchaseShown()
            is OneTimePurchaseMoreInfoClicked -> openBottomSheetModal(event.content)
            is CloseBottomSheetModel -> dismissBottomSheetModal()
            is DepositInfoClickedCompose -> goToWebView(event.title, event.url)
            is ShowOneTimePurchaseTermsAndConditions -> goToWebView(event.title, event.url)
            is OneTimePurchaseTermsClickedCompose -> trackingHandler.trackOneTimePurchaseTermsClicked()

            is AgeVerificationErrorCompose -> viewModelScope.launch {
                // The failure is tracked before any UI change. This way it is recorded even if the
                // mapper produces no sheet content.
                trackAgeVerificationErrorEvent(event.failure)
                // The mapper may return null. Some failures have no bottom sheet.
                val bottomSheetContent = ageVerificationErrorMapper.map(event.failure)
                // The state is updated with the error event before a sheet is opened. A null
                // mapping still updates the state.
                updateComposeState(event)
                // A sheet opens only for failures that map to content. Otherwise only the state
                // update is visible.
                bottomSheetContent?.let { openBottomSheetModal(it) }
            }

            is AgeVerificationStartedCompose -> viewModelScope.launch {
                // The start is tracked before the status check.
                trackAgeVerificationAddEvent()
                // This runs before updateComposeState, so the state change comes after the status
                // check for this checkout id.
                mitIdVerificationStatusUseCase.checkStatus(dispatcherData.checkoutId)
                // The state update waits for the tracking and the status check in the same
                // coroutine.
                updateComposeState(event)
            }

            is UpdateProximityWarningState -> viewModelScope.launch {
                // A fresh event is built that carries only event.state.
                updateComposeState(UpdateProximityWarningState(event.state))
            }

            is RenewDeliveryBenefitCompose -> viewModelScope.launch { renewDeliveryBenefit(event.benefit) }
            is RemoveRenewalDeliveryBenefitCompose -> viewModelScope.launch {
                removeRenewalDeliveryBenefit(event.benefit)
            }

            is UpdateMembershipConsent -> updateMembershipConsent(event.consentType, event.isConsentGiven, event.source)
            is UpdateErrorDialogState -> Unit
            is UpdateGarteRexBottomSheet -> updateOrReloadGarteRexBottomSheet(event)
            is UpdateMarketingConsentCompose -> viewModelScope.launch { updateComposeState(event) }
            is UpdateDeliveryMethod -> viewModelScope.launch { updateComposeState(event) }
            is ApplyJetCreditBalancesCompose -> applyJetCreditBalance(event)
            else -> Unit
        }
    }
}
