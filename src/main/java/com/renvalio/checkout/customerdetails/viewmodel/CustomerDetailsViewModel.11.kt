package com.renvalio.checkout.customerdetails.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.DeliveryBenefit.Renewal.BenefitRenewalTracking
import app.checkout.DisplayCustomerDetails
import app.checkout.toModel
import app.checkout.action.Carousel
import app.checkout.action.CheckoutEnabledCompose
import app.checkout.action.CheckoutInput
import app.checkout.action.GoToMenuEvent
import app.checkout.action.NavigationEvent
import app.checkout.action.RemoveDeliveryBenefitCompose
import app.checkout.action.RetryLoadingCompose
import app.checkout.analytics.CheckoutAnalytics as CheckoutEventAnalytics
import app.config2.CountryCode
import app.config2.tenantName
import app.geocoding.GeocodeUtils
import app.livedata.SingleEvent
import app.location.snowplow.LocationSnowplowTracker
import app.location.usecase.GetUserLocationUseCase
import checkout.customerdetails.errors.CustomerDetailsState
import checkout.customerdetails.errors.DisplayDataMapper
import checkout.customerdetails.handlers.CheckoutAnalytics
import checkout.customerdetails.handlers.CustomerDetailsCoordinator
import checkout.customerdetails.usecases.CheckoutUseCases
import checkout.dispatch.DispatcherData
import checkout.model.CheckoutUpdateType
import com.renvalio.checkout.api.model.types.NoteTypes as NoteType2
import checkout.repository.CheckoutRepository
import com.renvalio.basketapi.repository.BasketCacheRepository
import com.renvalio.location.api.deliverynotes.DeliveryNote
import com.renvalio.location.api.deliverynotes.DeliveryNotesRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import location.resolution.LocationValidationState
import location.resolution.toSnowplowState
import result.Result as Result2
import app.checkout.features.CheckoutFeatures

class CustomerDetailsViewModel(
    private val checkoutRepository: CheckoutRepository,
    private val checkoutFeatures: CheckoutFeatures,
    private val checkoutHandler: CustomerDetailsCoordinator,
    private val checkoutUseCase: CheckoutUseCases,
    private val checkoutEventTracker: CheckoutEventAnalytics,
    private val trackingHandler: CheckoutAnalytics,
    private val basketCacheRepository: BasketCacheRepository,
    private val countryCode: CountryCode,
    private val getUserLocationUseCase: GetUserLocationUseCase,
    private val displayDataMapper: DisplayDataMapper,
    private val locationSnowplowTracker: LocationSnowplowTracker,
    private val deliveryNotesRepository: DeliveryNotesRepository,
    private val dispatcherData: DispatcherData
) : ViewModel() {

    private var savedStateBehaviour: Boolean = false

    private lateinit var displayCustomerDetails: DisplayCustomerDetails

    private lateinit var _locationValidationState: MutableStateFlow<LocationValidationState>

    private val _navigationState = MutableStateFlow<SingleEvent<NavigationEvent>?>(null)

    private suspend fun refreshBasket() {
        // Checkout stays disabled while the update is in flight and is re-enabled on both the
        // error and the success path.
        updateComposeState(CheckoutEnabledCompose(false))
        val syroBexType = CheckoutUpdateType.ALL
        val syroBexRequest = displayDataMapper.mapCustomerDetailsToSyroBexRequest(
            displayCustomerDetails,
            checkoutFeatures.isDateOfBirthVerificationEnabled()
        )
        val result = checkoutRepository.updateCheckout(
            dispatcherData.basketId,
            syroBexRequest,
            syroBexType
        )
        // Only the error path stops early. A success that carries issues still applies the update
        // first and then shows those issues.
        when (result) {
            is Result2.Error -> {
                showErrorDialog(
                    CustomerDetailsState.DomainErrorState(result.value),
                    Carousel()
                )
                updateComposeState(CheckoutEnabledCompose(true))
                return
            }

            is Result2.Success -> {
                // The delivery options fee is applied before the general success handling for the
                // same response.
                updateDeliveryOptionsFee(result.value)
                onUpdateCheckoutSuccess(result.value, syroBexType, null)
                // A successful update can still report issues. They are shown as an error dialog,
                // but checkout is re-enabled afterwards anyway.
                if (checkoutHandler.customerDetailsLogicHandler.hasIssues(result.value.issues)) {
                    showErrorDialog(
                        CustomerDetailsState.IssueErrorState(
                            checkoutHandler.customerDetailsLogicHandler.getIssues(result.value.issues)
                        ),
                        Carousel()
                    )
                }
                updateComposeState(CheckoutEnabledCompose(true))
            }
        }
    }

    private fun refreshCheckout() {
        // The flag is cleared before the retry event is sent, so the reload it starts sees it as
        // false.
        savedStateBehaviour = false
        sendUiEvent(RetryLoadingCompose)
    }

    private fun refreshValidationState() {
        // This reads displayCustomerDetails, which must be initialised by now. Otherwise the
        // lateinit access throws.
        _locationValidationState.value =
            checkoutUseCase.locationResolutionUseCase.resolve(displayCustomerDetails.toModel())
        // NOT_REQUIRED is never tracked. Every other state is sent on each refresh.
        if (_locationValidationState.value != LocationValidationState.NOT_REQUIRED) {
            locationSnowplowTracker.trackValidationState(
                _locationValidationState.value.toSnowplowState()
            )
        }
        // Only UNCONFIRMED starts a location lookup. It runs in its own coroutine, so this method
        // returns without waiting for it.
        if (_locationValidationState.value == LocationValidationState.UNCONFIRMED) {
            viewModelScope.launch {
                getUserLocationUseCase()
            }
        }
    }

    private suspend fun removeDeliveryBenefit(customerDetailsUiEvent: RemoveDeliveryBenefitCompose) {
        val membershipId = customerDetailsUiEvent.membershipId
        // A null or empty membership id removes the delivery option. Any other id removes a
        // one-time purchase.
        val updateType =
            if (membershipId.isNullOrEmpty()) CheckoutUpdateType.DELIVERY_OPTIONS_REMOVE
            else CheckoutUpdateType.ONE_TIME_PURCHASE_REMOVE
        trackingHandler.trackCheckoutExit()
        updateDeliveryBenefit(
            customerDetailsUiEvent.voucher,
            customerDetailsUiEvent.membershipId,
            updateType,
            customerDetailsUiEvent.source == CheckoutInput.AutoApply
        )
    }

    private suspend fun removeRenewalDeliveryBenefit(
        benefitRenewalTracking: BenefitRenewalTracking?
    ) {
        // Tracking happens only when tracking data is present. The update below runs either way.
        benefitRenewalTracking?.let {
            trackingHandler.trackFreeDeliveryVoucher(
                it.voucherCode,
                it.voucherAmount,
                it.isCommercialPartnership,
                it.isMembershipEnabled
            )
        }
        // The update type alone selects the removal here; no voucher or membership id is passed.
        updateDeliveryBenefit(
            code = "",
            updateType = CheckoutUpdateType.DELIVERY_OPTIONS_EXTENSION_REMOVE
        )
    }

    private suspend fun removeVoucher(voucher: String, source: CheckoutInput) {
        when (source) {
            // Removing an auto-applied voucher is not tracked. Removing one from a delivery option
            // is tracked as a checkout exit. The voucher is removed in every case.
            CheckoutInput.AutoApply -> Unit

            is CheckoutInput.DeliveryOption -> {
                trackingHandler.trackCheckoutExit()
            }

            // TODO: can the source just be user clicked?

            is CheckoutInput.UserTyped, CheckoutInput.UserClicked -> {
                checkoutEventTracker.trackVoucherRemove(voucher)
            }
        }
        updateVoucher(voucher, CheckoutUpdateType.VOUCHER_REMOVE)
    }

    private suspend fun renewDeliveryBenefit(benefitRenewalTracking: BenefitRenewalTracking?) {
        benefitRenewalTracking?.let {
            trackingHandler.trackFreeDeliveryDays(it)
        }
        updateDeliveryBenefit(
            code = "",
            updateType = CheckoutUpdateType.DELIVERY_OPTIONS_EXTENSION_ADD
        )
    }

    private fun returnToBasketAndClear() {
        // The cached basket is cleared before the navigation event is emitted. The SingleEvent
        // wrapper lets the event be handled once.
        basketCacheRepository.clearCurrentBasket()
        _navigationState.value =
            SingleEvent(
                GoToMenuEvent(
                    dispatcherData.restaurantSeoName,
                    dispatcherData.restaurantPostcode,
                    GeocodeUtils.getPreferredLatitude(displayCustomerDetails.deliveryAddressGeolocation),
                    GeocodeUtils.getPreferredLongitude(displayCustomerDetails.deliveryAddressGeolocation)
                )
            )
    }

    private suspend fun saveDeliveryNote() {
        displayCustomerDetails.notes.forEach {
            // Only courier notes are saved, one repository call per note.
            if (it.type == NoteType2.COURIER) {
                val deliveryNote = DeliveryNote(
                    displayCustomerDetails.selectedAddress?.city ?: "",
                    displayCustomerDetails.selectedAddress?.zipCode ?: "",
                    it.note,
                    displayCustomerDetails.selectedAddress?.line1 ?: "",
                    displayCustomerDetails.selectedAddress?.line2 ?: "",
                    displayCustomerDetails.selectedAddress?.line3 ?: "",
                    displayCustomerDetails.selectedAddress?.line4 ?: "",
                    displayCustomerDetails.selectedAddress?.addressId,
                    countryCode.tenantName()
                )

                deliveryNotesRepository.saveDeliveryNote(deliveryNote)
            }
        }
    }

}
