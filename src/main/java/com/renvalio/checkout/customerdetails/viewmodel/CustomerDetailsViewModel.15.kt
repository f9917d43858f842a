package com.renvalio.checkout.customerdetails.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.error.SyroBex
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.deliverynotes.DeliveryNotesQuery
import com.renvalio.location.api.deliverynotes.DeliveryNotesRepository
import app.checkout.DeliveryDisplayState
import app.checkout.DisplayCustomerDetails
import app.order.fulfillment.FulfillmentType.DELIVERY
import kotlinx.coroutines.launch
import app.checkout.action.DeliveryOptionsCompose
import uievent.ShowDeliveryNote
import update.UpdateType.DELIVERY_OPTIONS_ADD
import update.UpdateType.DELIVERY_OPTIONS_EXTENSION_REMOVE
import update.UpdateType.DELIVERY_OPTIONS_REMOVE
import update.UpdateType.ONE_TIME_PURCHASE_REMOVE
import update.UpdateType.VOUCHER_REMOVE

class CustomerDetailsViewModel(
    private val deliveryNotesRepository: DeliveryNotesRepository,
) : ViewModel() {

    var displayCustomerDetails: DisplayCustomerDetails = DisplayCustomerDetails()
        private set

    /**
     * Removal order is delivery options, then extension, then one-time purchase, then voucher. The
     * one-time purchase step re-reads state because earlier updates may have replaced it.
     */
    private suspend fun updateDeliveryBenefitForOfflinePayment() {
        // A voucher counts as applied only if it also has a non-empty code, so VOUCHER_REMOVE is
        // never sent with an empty code.
        val isVoucherApplied = displayCustomerDetails.displayVoucher.isVoucherApplied() &&
                displayCustomerDetails.displayVoucher.voucherCode.isNotEmpty()
        // Any state other than Display2 gives null here, so every delivery flag below is false and
        // only the voucher can be removed.
        val deliveryOptions =
            displayCustomerDetails.deliveryOptions as? DeliveryDisplayState.Display2
        val isDeliveryBenefitApplied =
            (deliveryOptions?.freeDeliveryOption?.isApplied) ?: false
        val listOfPurchases = deliveryOptions?.oneTimePurchase
        val isOneTimePurchaseApplied =
            listOfPurchases?.any { it.isSelected } ?: false
        val isOneTimePurchaseAvailable =
            listOfPurchases?.any { it.isAvailable } ?: false
        val isDeliveryBenefitExtensionEligible =
            deliveryOptions?.displayDeliveryExtension != null
        val isDeliveryBenefitExtensionApplied =
            deliveryOptions?.displayDeliveryExtension?.selected == true

        when {
            // When only the extension is applied there may be no free-delivery code, so an empty
            // code is sent.
            isDeliveryBenefitApplied || isDeliveryBenefitExtensionApplied ->
                updateDeliveryBenefit(
                    code = deliveryOptions?.freeDeliveryOption?.voucherCode ?: "",
                    updateType = DELIVERY_OPTIONS_REMOVE,
                )
        }

        when {
            isDeliveryBenefitExtensionEligible && isDeliveryBenefitExtensionApplied ->
                updateDeliveryBenefit(
                    code = "",
                    updateType = DELIVERY_OPTIONS_EXTENSION_REMOVE,
                )
        }

        when {
            isOneTimePurchaseAvailable && isOneTimePurchaseApplied -> {
                // Read again, the updates above may have changed the delivery options
                val otpSelected = (displayCustomerDetails.deliveryOptions as? DeliveryDisplayState.Display2)
                    ?.oneTimePurchase
                    ?.find { it.isSelected }
                // If the re-read finds nothing selected, the code is empty and membershipId is
                // null.
                updateDeliveryBenefit(
                    code = otpSelected?.voucherCode ?: "",
                    membershipId = otpSelected?.membershipId,
                    updateType = ONE_TIME_PURCHASE_REMOVE,
                )
            }
        }

        when {
            isVoucherApplied ->
                updateVoucher(
                    displayCustomerDetails.displayVoucher.voucherCode,
                    updateType = VOUCHER_REMOVE,
                )
        }
    }

    private suspend fun updateDeliveryBenefitForOnlinePayment(
        paymentMethodUpdatedFromPaymentOptions: Boolean,
    ) {
        val deliveryOptions =
            displayCustomerDetails.deliveryOptions as? DeliveryDisplayState.Display2
        val isDeliveryBenefitApplied = deliveryOptions?.freeDeliveryOption?.isApplied
            ?: false
        // Adding is skipped when no free-delivery code exists.
        if (!isDeliveryBenefitApplied) {
            deliveryOptions?.freeDeliveryOption?.voucherCode?.let {
                updateDeliveryBenefit(
                    code = it,
                    updateType = DELIVERY_OPTIONS_ADD,
                )
            }
        }
        // This removal runs whenever the payment method came from payment options, even with no
        // purchase selected. The state is read again after the possible add above.
        if (paymentMethodUpdatedFromPaymentOptions) {
            val listOfPurchases = displayCustomerDetails
                .deliveryOptions as? DeliveryDisplayState.Display2
            val otpSelected = listOfPurchases?.oneTimePurchase?.find { it.isSelected }
            updateDeliveryBenefit(
                code = otpSelected?.voucherCode ?: "",
                membershipId = otpSelected?.membershipId,
                updateType = ONE_TIME_PURCHASE_REMOVE,
            )
        }
    }

    private fun updateDeliveryNote(address: ConsumerAddress) {
        viewModelScope.launch {
            // Notes are fetched only for delivery orders with courier notes enabled. Null address
            // parts are sent as empty strings.
            if (displayCustomerDetails.isHasCourierNotes &&
                displayCustomerDetails.serviceType == DELIVERY
            ) {
                val deliveryNote = deliveryNotesRepository.getDeliveryNote(
                    addressId = address.addressId,
                    DeliveryNotesQuery(
                        city = address.city.orEmpty(),
                        zipCode = address.zipCode.orEmpty(),
                        line1 = address.line1.orEmpty(),
                        line2 = address.line2.orEmpty(),
                        line3 = address.line3.orEmpty(),
                        line4 = address.line4.orEmpty(),
                    ),
                )

                // A null or empty note sends no UI event.
                deliveryNote
                    ?.note
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { note ->
                        sendUiEvent(ShowDeliveryNote(note))
                    }
            }
        }
    }

    private suspend fun updateDeliveryOptionsFee(syroBex: SyroBex) {
        val deliveryOptions =
            displayCustomerDetails.deliveryOptions as? DeliveryDisplayState.Display2

        deliveryOptions?.let {
            val basketTotal = displayCustomerDetails.displayBasketBreakdown.total
            val newDeliveryFeeForExtensionOnly = syroBex.deliveryOptionsBenefit
            // The delivery fee is the basket total plus any delivery options benefit
            val newDeliveryFee =
                if (newDeliveryFeeForExtensionOnly != null) {
                    // For example, a benefit amount of 2.5 and a basket total of 20.0 give a fee
                    // of 22.5. With no benefit the fee equals the basket total.
                    newDeliveryFeeForExtensionOnly.amount + basketTotal
                } else {
                    0.0 + basketTotal
                }
            displayCustomerDetails = displayCustomerDetails.copy(
                deliveryOptions = deliveryOptions.copy(
                    deliveryFee = newDeliveryFee,
                ),
            )
        }
        // This is sent even when the options are not Display2, carrying them unchanged.
        updateComposeState(
            DeliveryOptionsCompose(
                deliveryOptions = displayCustomerDetails.deliveryOptions,
            ),
        )
    }

    private fun updateMembershipConsent(
        membershipId: String,
        membershipDuration: Int,
        isConsented: Boolean,
    ) {
        // The job runs in viewModelScope, so it is cancelled when this ViewModel is cleared.
        viewModelScope.launch {
            updateMembershipConsentCoroutine(
                isConsented = isConsented,
                customerDetailsViewModel = this@CustomerDetailsViewModel,
                membershipId = membershipId,
                membershipDuration = membershipDuration,
            )
        }
    }
}
