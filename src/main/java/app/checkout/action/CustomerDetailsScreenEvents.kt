package app.checkout.action

import android.content.Intent
import app.checkout.cash.DisplayPaymentSelection
import app.linkify.UiText
import app.payment3.PaymentInfo
import checkout.dispatch.SelectPaymentMethodParams
import com.renvalio.checkout.api.model.types.NoteTypes
import com.renvalio.consumer.api.repository.model.ConsumerAddress

// Events and navigation targets of the customer details screen that CustomerDetailsViewModel
// handles and sends.

data class AddressSelected(val address: ConsumerAddress) : CustomerDetailsUiEvent()

data object AddressBookCancelled : CustomerDetailsUiEvent()

data object AddressDeleted : CustomerDetailsUiEvent()

data object AgeVerificationStartedCompose : CustomerDetailsUiEvent()

data object ClearCheckoutErrorsCompose : CustomerDetailsUiEvent()

data object UpdateTipCompose : CustomerDetailsUiEvent()

data object TipOptionSelectedCompose : CustomerDetailsUiEvent()

data object TipAmountChangedCompose : CustomerDetailsUiEvent()

data object SelectJetPayCompose : CustomerDetailsUiEvent()

data object DeselectJetPayCompose : CustomerDetailsUiEvent()

data object UpdateMarketingConsentCompose : CustomerDetailsUiEvent()

data object OneTimePurchaseShownCompose : CustomerDetailsUiEvent()

data object OneTimePurchaseTermsClickedCompose : CustomerDetailsUiEvent()

data object TermsAndConditionsClickedCompose : CustomerDetailsUiEvent()

data object PartnerPrivacyPolicyClickedCompose : CustomerDetailsUiEvent()

data object PayWithSelectedPaymentCompose : CustomerDetailsUiEvent()

data object PayWithPayPalCompose : CustomerDetailsUiEvent()

data object PayWithGooglePayCompose : CustomerDetailsUiEvent()

/** The voucher field's text changed (tracked, not applied). */
data class VoucherCodeChangedCompose(val voucherCode: String) : CustomerDetailsUiEvent()

/** The order was placed; the screen goes on to its confirmation. */
data class OrderPlacedCompose(val order: String) : CustomerDetailsUiEvent()

/** The online payment came back paid for [orderId]. */
data class OnlinePaymentSuccess(val orderId: String) : CustomerDetailsUiEvent()

/** PayPal returned to the app with [intent]. */
data class PaypalReturnIntent(val intent: Intent) : CustomerDetailsUiEvent()

data object AgeVerificationStartEvent : CustomerDetailsUiEvent()

data object AgeVerificationCompleteCompose : CustomerDetailsUiEvent()

data class ApplyCreditBalancesCompose(val isChecked: Boolean, val choiceId: String) : CustomerDetailsUiEvent()

data class ApplyPayCompose(val isChecked: Boolean, val appliedByUser: Boolean) : CustomerDetailsUiEvent()

data object ClearFormEvent : CustomerDetailsUiEvent()

data object CustomerNoteClearedCompose : CustomerDetailsUiEvent()

data object DeliveryNotesChangedCompose : CustomerDetailsUiEvent()

data object DeliveryOptionsChangedCompose : CustomerDetailsUiEvent()

data object HelpClickedCompose : CustomerDetailsUiEvent()

data object InfoClickedCompose : CustomerDetailsUiEvent()

data class NoteSelectedEvent(val noteType: NoteTypes) : CustomerDetailsUiEvent()

data object OpenNoteDialogCompose : CustomerDetailsUiEvent()

data object RefreshBasketCompose : CustomerDetailsUiEvent()

data object SelectFulfilmentEvent : CustomerDetailsUiEvent()

data object TermsAndConditionsSelectedCompose : CustomerDetailsUiEvent()

data class TipAmountEvent(val tipAmountInitial: Double) : CustomerDetailsUiEvent()

data class VoucherCodeEvent(val voucher: String) : CustomerDetailsUiEvent()

data object RemoveJetPayCompose : CustomerDetailsUiEvent()

data object BasketAssociationFailed : CustomerDetailsUiEvent()

data object ExitDispatcher : CustomerDetailsUiEvent()

data object UpdateCustomerDetails : CustomerDetailsUiEvent()

/** The checkout refresh that a failed update or fetch reports its error dialog for. */
class Carousel : CustomerDetailsUiEvent()

/** The LanraLia (pay wallet) reference code was entered. */
data class ReferenceEvent(val referenceCode: String) : CustomerDetailsUiEvent()

/** The tip range's info text changed. */
data class TipRangeInfoUpdate(val tipRangeInfoText: UiText) : CustomerDetailsUiEvent()

/** The delivery note saved for the selected address is shown. */
data class ShowDeliveryNote(val note: String) : CustomerDetailsUiEvent()

/** Opens payment method selection with the current selection and totals. */
data class SelectPaymentNavigation(
    val displayPayment: DisplayPaymentSelection,
    val paymentInfo: PaymentInfo?,
    val selectPaymentParams: SelectPaymentMethodParams,
    val currencyCode: String?,
) : NavigationEvent()

data object GoToPrivacyPolicy : NavigationEvent()

data object GoToTermsAndConditions : NavigationEvent()

data object GoToPartnerTerms : NavigationEvent()

data class GoToNativePollingPayment(val checkoutId: String) : NavigationEvent()

data class OrderConfirmedEvent(val orderId: String) : NavigationEvent()
