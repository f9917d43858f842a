package com.renvalio.checkout.customerdetails.viewmodel

import app.checkout.action.UpdateGarteRexBottomSheet
import app.checkout.action.UpdateProximityWarningState
import analytics.LocationEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.geocoding.GeoLocation
import kotlinx.coroutines.launch
import location.ProximityWarningUseCase
import app.payment3.PaymentInfo
import snowplow.LocationSnowplowTracker
import checkout.customerdetails.usecases.CheckoutModalType
import checkout.customerdetails.usecases.GarteRexUpsellModalUseCase

class CustomerDetailsViewModel(
    private val proximityWarningUseCase: ProximityWarningUseCase,
    private val locationSnowplowTracker: LocationSnowplowTracker,
    private val garteRexUpsellModalUseCase: GarteRexUpsellModalUseCase,
) : ViewModel() {

    private var paymentInfo: PaymentInfo? = null

    private fun updateOrReloadGarteRexBottomSheet(
        garteRexBottomSheet: UpdateGarteRexBottomSheet
    ) {
        viewModelScope.launch {
            updateComposeState(garteRexBottomSheet)

            // The passed sheet is always shown first; only with reload set is it then replaced by
            // a freshly loaded checkout upsell modal.
            if (!garteRexBottomSheet.reload) {
                return@launch
            }

            val upsellModal = garteRexUpsellModalUseCase.invoke(CheckoutModalType.CHECKOUT)
            updateComposeState(UpdateGarteRexBottomSheet(upsellModal))
        }
    }

    private fun updatePaymentInfo(updatedPaymentInfo: PaymentInfo) {
        this.paymentInfo = updatedPaymentInfo
    }

    private fun updateProximityWarningState() {
        viewModelScope.launch {
            // Without an address nothing is sent, and the last visibility sent stays in place.
            val customerAddress = displayCustomerDetails.address ?: return@launch

            val geoLocation = GeoLocation(
                latitude = customerAddress.latitude,
                longitude = customerAddress.longitude
            )

            val shouldShowWarning = proximityWarningUseCase(geoLocation)
            if (shouldShowWarning) {
                // Tracked only when the warning will be shown.
                locationSnowplowTracker.getValue(LocationEvent.CHECKOUT_PROXIMITY_WARNING)
            }
            // Sent whether or not the warning shows, so a false result hides a warning shown
            // earlier.
            sendUiEvent(UpdateProximityWarningState(isVisible = shouldShowWarning))
        }
    }

}
