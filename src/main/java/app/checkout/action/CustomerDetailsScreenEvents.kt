package app.checkout.action

import android.content.Intent
import com.renvalio.consumer.api.repository.model.ConsumerAddress

// Events and navigation targets of the customer details screen that CustomerDetailsViewModel
// handles and sends; written from the view model's calls.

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

data object GoToPrivacyPolicy : NavigationEvent()

data object GoToTermsAndConditions : NavigationEvent()

data object GoToPartnerTerms : NavigationEvent()

data class GoToNativePollingPayment(val checkoutId: String) : NavigationEvent()

data class OrderConfirmedEvent(val orderId: String) : NavigationEvent()
