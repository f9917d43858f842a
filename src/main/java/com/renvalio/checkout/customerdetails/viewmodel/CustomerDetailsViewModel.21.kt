package com.renvalio.checkout.customerdetails.viewmodel

import androidx.lifecycle.ViewModel
import app.address.picker.BestAddressPicker
import app.checkout.DisplayCustomerDetails
import app.checkout.action.AgeVerificationSubmitted
import app.checkout.action.AgeVerificationStartEvent
import app.checkout.action.AgeVerificationPassedCompose
import app.checkout.action.AgeVerificationErrorCompose
import app.checkout.action.AgeVerificationLoadingCompose
import app.checkout.action.AgeVerificationCompleteCompose
import app.checkout.action.AfterPayTermsClickedCompose
import app.checkout.action.ApplyAccountCreditCompose
import app.checkout.action.ApplyCreditBalancesCompose
import app.checkout.action.ApplyDeliveryBenefitCompose
import app.checkout.action.ApplyOneTimePurchaseCompose
import app.checkout.action.ApplyPayCompose
import app.checkout.action.ApplyPrePaymentCompose
import app.checkout.action.ApplyTippingCompose
import app.checkout.action.ApplyVoucherCompose
import app.checkout.action.BasketUpdateEvent
import app.checkout.action.CheckoutEnabledCompose
import app.checkout.action.ClearFormEvent
import app.checkout.action.ClearNavigation
import app.checkout.action.ClearTipCompose
import app.checkout.action.ClearTippingErrorsCompose
import app.checkout.action.ClearVoucherErrorsCompose
import app.checkout.action.CloseBottomSheetModel
import app.checkout.action.CustomerDetailComposeUiState
import app.checkout.action.CustomerDetailsUiEvent
import app.checkout.action.CustomerNoteClearedCompose
import app.checkout.action.DeliveryNotesChangedCompose
import app.checkout.action.DeliveryOptionsChangedCompose
import app.checkout.action.DeliveryOptionsCompose
import app.checkout.action.DepositInfoClickedCompose
import app.checkout.action.DroneConsentErrorCompose
import app.checkout.action.ErrorLoadingCompose
import app.checkout.action.ErrorStateBase
import app.checkout.action.ExternalBrowserPaymentStatus
import app.checkout.action.FieldFocusedCompose
import app.checkout.action.FreeDeliveryTermsAndConditionsClickedCompose
import app.checkout.action.QuadaRaNotSelectedError
import app.checkout.action.GooglePayCancelledCompose
import app.checkout.action.GooglePayErrorCompose
import app.checkout.action.GooglePayPaymentDataFetched
import app.checkout.action.IncompleteAddressError
import app.checkout.action.InitializePaypalLauncher
import app.checkout.action.LoadAllVouchersCompose
import app.checkout.action.LoadCustomerDetails
import app.checkout.action.LoginUser
import app.checkout.action.MembershipConsentErrorCompose
import app.checkout.action.NavigateToRoute
import app.checkout.action.NoteSelectedEvent
import app.checkout.action.OneTimePurchaseMoreInfoClicked
import app.checkout.action.OnClickVoucherSection
import app.checkout.action.OnlinePaymentCancelled
import app.checkout.action.OnlinePaymentFailed
import app.checkout.action.OnlinePaymentUnknown
import app.checkout.action.OpenBankingPrivacyPolicyClickedCompose
import app.checkout.action.OpenBankingTermsAndConditionsClickedCompose
import app.checkout.action.OpenNoteDialogCompose
import app.checkout.action.PartnerTermsAndConditionsClickedCompose
import app.checkout.action.PayForCheckoutEvent
import app.checkout.action.PayPalPaymentCompose
import app.checkout.action.PaymentNotSelectedError
import app.checkout.action.PrivacyPolicyClickedCompose
import app.checkout.action.ReferenceEvent
import app.checkout.action.RefreshBasketCompose
import app.checkout.action.RefreshCheckout
import app.checkout.action.RemoveDeliveryBenefitCompose
import app.checkout.action.RemoveRenewalDeliveryBenefitCompose
import app.checkout.action.RemoveVoucherCompose
import app.checkout.action.RenewDeliveryBenefitCompose
import app.checkout.action.RetryLoadingCompose
import app.checkout.action.ReturnToBasket
import app.checkout.action.ReturnToBasketAndClear
import app.checkout.action.SaveNotesCompose
import app.checkout.action.SavePersonalDetailChangesCompose
import app.checkout.action.SelectAddress
import app.checkout.action.SelectFulfilmentEvent
import app.checkout.action.SelectQuadaRaCompose
import app.checkout.action.SelectLocationOnMap
import app.checkout.action.SelectPaymentCompose
import app.checkout.action.SelectedPaymentSuccessCompose
import app.checkout.action.SetComposeScrollPosition
import app.checkout.action.SetupCustomerDetailsPage
import app.checkout.action.ShowOneTimePurchaseTermsAndConditions
import app.checkout.action.StubEvent
import app.checkout.action.TermsAndConditionsSelectedCompose
import app.checkout.action.TipAmountEvent
import app.checkout.action.UpdateCustomerDetailFieldCompose
import app.checkout.action.UpdateCustomerDetailMarketingFlagCompose
import app.checkout.action.UpdateCustomerDetailsCompose
import app.checkout.action.UpdateDateOfBirthCompose
import app.checkout.action.UpdateDeliveryMethod
import app.checkout.action.UpdateDroneSafetyConsent
import app.checkout.action.UpdateErrorDialogState
import app.checkout.action.UpdateGarteRexBottomSheet
import app.checkout.action.UpdateMembershipConsent
import app.checkout.action.UpdateProximityWarningState
import app.checkout.action.UpdateVoucherLabelCompose
import app.checkout.action.VerifyAgeClickedCompose
import app.checkout.action.VerifyAgeViaMitIdClickedCompose
import app.checkout.action.VoucherCodeEvent
import app.checkout.action.VoucherLoadingCompose
import app.checkout.logging.CheckoutLogger
import app.credits.tracking.CreditsSnowplowTracker
import app.credits.ui.YourCreditsUiModel
import app.geocoding.DeliveryAddressGeolocation
import app.geocoding.GeoLocation
import app.geocoding.GeocodingMethod
import app.geocoding.errors.GeocodingError
import app.geocoding.getPreferredLatitude
import app.geocoding.getPreferredLongitude
import app.geocoding.isDisplayable
import app.location.tracking.LocationSnowplowTracker
import checkout.customerdetails.handlers.CustomerDetailsCoordinator
import checkout.customerdetails.usecases.CheckoutUseCaseSession
import checkout.customerdetails.usecases.CheckoutUseCases
import checkout.dispatch.DispatcherData
import checkout.dispatch.isDelivery
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the current checkout details and routes each UI event to one of two handlers. The details
 * are kept in a plain field and are also published through a state flow.
 */
internal class CustomerDetailsViewModel @Inject constructor(
    private val checkoutHandler: CustomerDetailsCoordinator,
    private val locationSnowplowTracker: LocationSnowplowTracker,
    private val checkoutUseCase: CheckoutUseCases,
    private val bestAddressPicker: BestAddressPicker,
    private val paymentsYourCreditsEventTracker: CreditsSnowplowTracker,
    internal val checkoutLogger: CheckoutLogger
) : ViewModel() {
    /**
     * Starts as StubState. In this class only updateComposeState replaces it, always with Success
     * built from the latest displayCustomerDetails.
     */
    internal val _customerDetailComposeUiState = MutableStateFlow<CustomerDetailComposeUiState>(
        CustomerDetailComposeUiState.StubState()
    )
    /**
     * This must be assigned before setDeliveryAddressGeolocation or updateComposeState runs,
     * because both read it first. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var displayCustomerDetails : DisplayCustomerDetails
    /**
     * This must be set before pickBestMatchedAddress is called, because the delivery check reads
     * it.
     */
    internal lateinit var dispatcherData : DispatcherData

    /**
     * As a lateinit property, reading this before it is assigned throws.
     */
    lateinit var currentBasketProductIds: String

    // Only delivery orders get an address; falls back to the most recently searched one.
    suspend fun pickBestMatchedAddress(addresses : List<ConsumerAddress>) : ConsumerAddress? {
        if(!dispatcherData.isDelivery())
            return null
        // The result can still be null for a delivery order, when the picker finds no match and
        // there is no recently searched address either.
        return bestAddressPicker.pickBestAddress(addresses) ?: this.checkoutHandler.addressHandler.getMostRecentSearchedAddress()
    }

    fun sendUiEvent(customerDetailsUiEvent: CustomerDetailsUiEvent) {
        // Every event type is listed in exactly one of the two branches. A new event type must be
        // added to one of the lists to reach a handler.
        when (customerDetailsUiEvent) {
            is SetupCustomerDetailsPage,
            is LoadCustomerDetails,
            is LoginUser,
            is AgeVerificationSubmitted,
            is SelectAddress,
            is TermsAndConditionsSelectedCompose,
            is CustomerNoteClearedCompose,
            is RefreshBasketCompose,
            is SelectLocationOnMap,
            is UpdateCustomerDetailFieldCompose,
            is UpdateCustomerDetailMarketingFlagCompose,
            is ReturnToBasket,
            is ReturnToBasketAndClear,
            is ClearNavigation,
            is GooglePayPaymentDataFetched,
            is GooglePayErrorCompose,
            is GooglePayCancelledCompose,
            is InitializePaypalLauncher,
            is DeliveryOptionsChangedCompose,
            is RefreshCheckout -> {
                handleRegularUiEvent(customerDetailsUiEvent)
            }

            is ApplyPayCompose,
            is ClearVoucherErrorsCompose,
            is ApplyVoucherCompose,
            is DeliveryNotesChangedCompose,
            is ErrorLoadingCompose,
            is RetryLoadingCompose,
            is FieldFocusedCompose,
            is PayForCheckoutEvent,
            is OpenNoteDialogCompose,
            is PrivacyPolicyClickedCompose,
            is RemoveVoucherCompose,
            is SelectPaymentCompose,
            is SelectedPaymentSuccessCompose,
            is AgeVerificationStartEvent,
            is FreeDeliveryTermsAndConditionsClickedCompose,
            is OpenBankingPrivacyPolicyClickedCompose,
            is OpenBankingTermsAndConditionsClickedCompose,
            is AfterPayTermsClickedCompose,
            is OnlinePaymentCancelled,
            is OnlinePaymentFailed,
            is OnlinePaymentUnknown,
            is VoucherLoadingCompose,
            is CheckoutEnabledCompose,
            is SaveNotesCompose,
            is SetComposeScrollPosition,
            is ExternalBrowserPaymentStatus,
            is NoteSelectedEvent,
            is PayPalPaymentCompose,
            is ApplyAccountCreditCompose,
            is ApplyPrePaymentCompose,
            is StubEvent,
            is ErrorStateBase,
            is UpdateDateOfBirthCompose,
            is AgeVerificationLoadingCompose,
            is SavePersonalDetailChangesCompose,
            is ReferenceEvent,
            is ApplyTippingCompose,
            is ClearTippingErrorsCompose,
            is TipAmountEvent,
            is ClearTipCompose,
            is LoadAllVouchersCompose,
            is BasketUpdateEvent,
            is AgeVerificationCompleteCompose,
            is VerifyAgeClickedCompose,
            is VerifyAgeViaMitIdClickedCompose,
            is VoucherCodeEvent,
            is UpdateCustomerDetailsCompose,
            is DeliveryOptionsCompose,
            is UpdateVoucherLabelCompose,
            is OnClickVoucherSection,
            is NavigateToRoute,
            is CloseBottomSheetModel,
            is DepositInfoClickedCompose,
            is ApplyDeliveryBenefitCompose,
            is RemoveDeliveryBenefitCompose,
            is ApplyOneTimePurchaseCompose,
            is ShowOneTimePurchaseTermsAndConditions,
            is OneTimePurchaseMoreInfoClicked,
            is AgeVerificationPassedCompose,
            is AgeVerificationErrorCompose,
            is UpdateErrorDialogState,
            is RenewDeliveryBenefitCompose,
            is RemoveRenewalDeliveryBenefitCompose,
            is MembershipConsentErrorCompose,
            is UpdateMembershipConsent,
            is UpdateGarteRexBottomSheet,
            is UpdateDeliveryMethod,
            is UpdateDroneSafetyConsent,
            is DroneConsentErrorCompose,
            is UpdateProximityWarningState,
            is IncompleteAddressError,
            is PaymentNotSelectedError,
            is SelectFulfilmentEvent,
            is QuadaRaNotSelectedError,
            is SelectQuadaRaCompose,
            is PartnerTermsAndConditionsClickedCompose,
            is ClearFormEvent,
            is ApplyCreditBalancesCompose -> {
                handleComposeUiEvent(customerDetailsUiEvent)
            }
        }
    }

    // Stores the geolocation and, when it can be displayed, moves the selected address to its coordinates.
    fun setDeliveryAddressGeolocation(deliveryAddressGeolocation: DeliveryAddressGeolocation?) {
        // The geolocation is stored first, even when it is null or cannot be displayed, so the
        // field always holds the latest input. Passing null clears it.
        displayCustomerDetails = displayCustomerDetails.copy(deliveryAddressGeolocation = deliveryAddressGeolocation)
        // A failure is logged only for a forward-geocoding result that cannot be displayed. With
        // null input the safe call yields null, which is not FORWARD_GEOCODING, so nothing is
        // logged.
        if (deliveryAddressGeolocation?.geolocationMethod == GeocodingMethod.FORWARD_GEOCODING && !deliveryAddressGeolocation.isDisplayable()) {
            checkoutLogger.logGeocodingError(GeocodingError.ForwardGeocodingFailure)
        }
        // The comparison with true is needed because the safe call gives Boolean?. A null
        // geolocation counts as not displayable. Inside this block the value is smart-cast to
        // non-null.
        if(deliveryAddressGeolocation?.isDisplayable() == true) {
            val geoLocation = GeoLocation(deliveryAddressGeolocation.getPreferredLatitude(), deliveryAddressGeolocation.getPreferredLongitude())
            // This copies from the current value, which already holds the geolocation stored
            // above, so both updates are kept. If there is no selected address it stays null and
            // the coordinates are dropped.
            displayCustomerDetails.let {
                displayCustomerDetails =
                    it.copy(selectedAddress = it.selectedAddress?.copy(latitude = geoLocation.latitude, longitude = geoLocation.longitude))
            }
        }
    }

    fun trackDeliveryNoteDialogCancel() {
        locationSnowplowTracker.trackNoteDialogCancel()
    }

    fun trackDeliveryNoteDialogOpen() {
        locationSnowplowTracker.trackNoteDialogOpen()
    }

    fun trackPaymentsYourCreditsModalViewEvent(uiModel: YourCreditsUiModel) {
        paymentsYourCreditsEventTracker.trackView(uiModel)
    }

    fun trackPaymentsYourCreditsViewEvent(uiModel: YourCreditsUiModel) {
        paymentsYourCreditsEventTracker.trackError(uiModel)
    }

    suspend fun updateComposeState(customerDetailsUiEvent: CustomerDetailsUiEvent) {
        // The use case builds new details from the event and the current details. The field is not
        // changed until it returns.
        val result = checkoutUseCase.stateUpdateUseCase.applyEvent(
            customerDetailsUiEvent,
            displayCustomerDetails
        )
        // The field is assigned before the state is published. That way the emitted Success and
        // displayCustomerDetails hold the same details, and the next event builds on them.
        displayCustomerDetails = result
        _customerDetailComposeUiState.value = CustomerDetailComposeUiState.Success(displayCustomerDetails)
    }

}
