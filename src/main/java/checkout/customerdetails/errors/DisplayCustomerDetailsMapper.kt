package checkout.customerdetails.errors

import android.content.res.Resources
import api.error.SyroBex
import app.auth6.AuthState
import app.auth6.SessionProvider
import app.checkout.BasketBreakdown
import app.checkout.DisplayCustomerDetails
import app.checkout.DisplayIssue
import app.checkout.DisplayNote
import app.checkout.action.CustomerDetailsComposeUiState
import app.checkout.cash.DisplayPaymentSelection
import app.landavel.LandaVelInput
import app.payment3.PaymentMethodItem
import checkout.customerdetails.handlers.CheckoutPurchaseManager
import checkout.dispatch.DispatcherData
import checkout.update.UpdateType
import com.renvalio.app.R
import com.renvalio.checkout.api.model.response.Notes
import com.renvalio.checkout.api.model.types.NoteTypes
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import payments.factory.LandaVelFactory

/**
 * Maps the checkout (SyroBex) that the checkout API returns into the screen's state: the first load
 * builds the whole state, each update refreshes what the checkout owns and keeps what the customer
 * typed.
 */
internal class DisplayCustomerDetailsMapper(
    private val fulfilmentDetailsUpdater: FulfilmentDetailsUpdater,
    private val checkoutPurchaseManager: CheckoutPurchaseManager,
    private val landaVelFactory: LandaVelFactory,
) {

    /**
     * The first state of the screen. Names, phone and date of birth come from the checkout, else from
     * the signed-in account; the address from the prefilled one, else from the checkout. A checkout of
     * another service type than the basket's leaves the screen (onExitDispatcher).
     */
    suspend fun mapSyroBexToCustomerDetailState(
        authStateProvider: SessionProvider,
        syroBex: SyroBex,
        prefilledAddress: ConsumerAddress?,
        dateOfBirth: String?,
        displayBasketBreakdown: BasketBreakdown,
        braintreeClientToken: String,
        isVoucherValid: (String) -> Boolean,
        onExitDispatcher: () -> Unit,
        dispatcherData: DispatcherData,
        shouldEnableUseDisplayLinesFeature: Boolean,
    ): CustomerDetailsComposeUiState.Content {
        if (syroBex.serviceType != dispatcherData.serviceType) onExitDispatcher()
        val user = (authStateProvider.getAuthState() as? AuthState.LoggedIn)?.tokenUserDetails
        val lines = prefilledAddress?.let { listOfNotNull(it.line1, it.line2, it.line3, it.line4) } ?: syroBex.addressLines
        val line1 = if (shouldEnableUseDisplayLinesFeature) prefilledAddress?.addressDisplayLinesPart1 ?: lines.getOrNull(0) else lines.getOrNull(0)
        val details = DisplayCustomerDetails(
            firstName = syroBex.firstName.ifBlank { user?.userFirstName ?: user?.userGivenName.orEmpty() },
            lastName = syroBex.lastName.ifBlank { user?.userSurname.orEmpty() },
            phoneNumber = syroBex.phoneNumber.ifBlank { user?.userPhoneNumber.orEmpty() },
            dateOfBirth = syroBex.dateOfBirth ?: dateOfBirth ?: user?.userDateOfBirth,
            addressLines = lines,
            postalCode = prefilledAddress?.zipCode ?: syroBex.postalCode,
            city = prefilledAddress?.city ?: syroBex.city,
            initialAddress = prefilledAddress,
            selectedAddress = prefilledAddress,
            isUsingPrefilledAddress = prefilledAddress != null,
            addressLine1 = line1.orEmpty(),
            displayFirstLine = line1.orEmpty(),
            addressLine2 = lines.getOrNull(1).orEmpty(),
            addressLine3 = lines.getOrNull(2).orEmpty(),
            addressLine4 = lines.getOrNull(3).orEmpty(),
            table = syroBex.table,
            serviceType = syroBex.serviceType,
            braintreeClientToken = braintreeClientToken,
            braintreePayPalMerchantId = syroBex.braintreePayPalMerchantId,
            issues = syroBex.issues.map { DisplayIssue(it.code) },
            isFulfilmentAsapAvailable = syroBex.isFulfilmentAsapAvailable,
            hasOrderNotes = syroBex.hasOrderNotes,
            hasKitchenNotes = syroBex.hasKitchenNotes,
            hasCourierNotes = syroBex.hasCourierNotes,
            notes = mapNotes(syroBex.notes),
            notesTemp = mapNotes(syroBex.notes),
            isMainDetailsInitiallyEmpty = syroBex.firstName.isBlank() || syroBex.lastName.isBlank() || syroBex.phoneNumber.isBlank(),
            displayBasketBreakdown = displayBasketBreakdown,
            paymentTypeIconMap = syroBex.paymentTypeIconMap,
            displayPaymentSelection = mapPaymentSelection(syroBex.selectedPaymentMethod),
            conversationIdGetCheckout = syroBex.conversationIdGetCheckout,
            currency = syroBex.currency,
            isTopUpOrder = syroBex.topUpExpiryTime != null,
        )
        return CustomerDetailsComposeUiState.Content(mapSyroBexOwnedFields(details, syroBex, isVoucherValid, dispatcherData))
    }

    /**
     * The state after a checkout update: what the checkout owns is taken from it (times, issues,
     * payment, voucher, memberships); the customer's fields stay. Removing the tip clears it on screen.
     */
    suspend fun mapSyroBex(
        displayCustomerDetails: DisplayCustomerDetails,
        syroBexType: UpdateType,
        clearTip: () -> Unit,
        dispatcherData: DispatcherData,
        isVoucherValid: (String) -> Boolean,
        membershipId: String?,
        syroBex: SyroBex,
    ): DisplayCustomerDetails {
        if (syroBexType == UpdateType.TIPPING_REMOVE || syroBex.tipping?.courier == null && displayCustomerDetails.displayTipping.tipApplied) {
            clearTip()
        }
        val updated = displayCustomerDetails.copy(
            issues = syroBex.issues.map { DisplayIssue(it.code) },
            isFulfilmentAsapAvailable = syroBex.isFulfilmentAsapAvailable,
            paymentTypeIconMap = syroBex.paymentTypeIconMap ?: displayCustomerDetails.paymentTypeIconMap,
            displayPaymentSelection = syroBex.selectedPaymentMethod?.let { mapPaymentSelection(it) }
                ?: displayCustomerDetails.displayPaymentSelection,
            membershipConsentState = displayCustomerDetails.membershipConsentState?.map {
                if (it.membershipId == membershipId) it.copy(displayError = false) else it
            },
            currency = syroBex.currency ?: displayCustomerDetails.currency,
        )
        return mapSyroBexOwnedFields(updated, syroBex, isVoucherValid, dispatcherData)
    }

    /**
     * The "paid in full" line of an order that its deductions (wallet, account credit, voucher) cover
     * entirely; empty while something is left to pay.
     */
    fun summarize(displayCustomerDetails: DisplayCustomerDetails, resources: Resources): String {
        val breakdown = displayCustomerDetails.displayBasketBreakdown
        val deductions = breakdown.lanraLiaAmount + breakdown.accountCreditAmount
        return if (breakdown.totalCheckout > 0.0 && deductions >= breakdown.totalCheckout) {
            resources.getString(R.string.checkout_paid_in_full)
        } else {
            ""
        }
    }

    private suspend fun mapSyroBexOwnedFields(
        details: DisplayCustomerDetails,
        syroBex: SyroBex,
        isVoucherValid: (String) -> Boolean,
        dispatcherData: DispatcherData,
    ): DisplayCustomerDetails {
        val code = syroBex.voucherResponse?.code.orEmpty()
        // the basket breakdown (items, fees, totals) from the checkout's purchase
        val withPurchase = syroBex.purchase?.let {
            checkoutPurchaseManager.updateForDispatcher(it, details, dispatcherData, details.displayBasketBreakdown.deliveryCharge)
        } ?: details
        val withVoucher = withPurchase.copy(
            displayVoucher = details.displayVoucher.copy(
                hasVouchers = syroBex.hasVouchers,
                voucher = code.ifEmpty { details.displayVoucher.voucher },
                isVoucherValid = code.isNotEmpty() && isVoucherValid(code),
                isVoucherLoading = false,
            ),
            // the credits section from the payment options (balances, wallet, account credit) and the methods applied
            landaVelState = syroBex.paymentInfo.let { info ->
                fun applied(provider: PaymentMethodItem.PaymentProvider) = info.methods.firstOrNull { it.type.equals(provider.value, true) }
                landaVelFactory.create(LandaVelInput(syroBex.landaVelDetails, syroBex.lanraLiaDetails, syroBex.accountCreditDetails,
                    applied(PaymentMethodItem.PaymentProvider.JET_PAY), applied(PaymentMethodItem.PaymentProvider.ACCOUNT_CREDIT),
                    applied(PaymentMethodItem.PaymentProvider.JET_CREDIT), info.options.totalAvailableJetBalances,
                    info.options.totalSelectedJetBalances, info.options.remainingOrderAmount), syroBex.currency ?: details.currency.orEmpty())
            },
        )
        return fulfilmentDetailsUpdater.update(withVoucher, syroBex)
    }

    private fun mapNotes(notes: Notes?): List<DisplayNote> = listOfNotNull(
        notes?.orderNoteType?.note?.let { DisplayNote(NoteTypes.ORDER, it) },
        notes?.courierNoteType?.note?.let { DisplayNote(NoteTypes.COURIER, it) },
        notes?.kitchenNoteType?.note?.let { DisplayNote(NoteTypes.KITCHEN, it) },
    )

    private fun mapPaymentSelection(item: PaymentMethodItem?): DisplayPaymentSelection = item?.let {
        DisplayPaymentSelection(
            paymentType = it.paymentType,
            displayName = it.displayName,
            choiceId = it.choiceId,
            choiceName = it.choiceName.ifBlank { it.subtitle },
            behaviour = it.behaviour,
            iconUrl = it.iconUrl,
            fee = it.fee?.value ?: 0.0,
            isOnlinePayment = it.isOnlinePayment,
            isTippingForPaymentAllowed = it.isTippingForPaymentAllowed,
            hasNoServiceFeeForPayment = it.hasNoServiceFeeForPayment,
            hasOneClickPaymentDetails = it.hasOneClickPaymentDetails,
            supportsOneClickPayment = it.supportsOneClickPayment,
            source = it.source.value,
        )
    } ?: DisplayPaymentSelection()
}
