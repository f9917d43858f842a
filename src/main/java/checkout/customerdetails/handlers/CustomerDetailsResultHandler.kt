/*
 * Translates activity results and incoming intents into events on the customer details view model.
 * These come from the address book, age verification, check, pinning and payment flows. Each
 * handler reads the result code and Intent extras, picks a case, and either sends a UI event or
 * calls a view model method. In several handlers, unmatched codes or missing extras send nothing.
 * Apart from the view model reference no state is kept, so the handlers can be called in any
 * order.
 */
package checkout.customerdetails.handlers

import androidx.core.content.IntentCompat
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_FIRST_USER
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import app.addressbook.AddressBookDestination.Address
import app.addressbook.AddressBookDestination.AddressBookAction
import app.address2.toConsumerAddress
import app.checkout.action.AddressDeleted
import app.checkout.action.AddressSelected
import app.checkout.action.AgeVerificationErrorCompose
import app.checkout.action.AgeVerificationPassedCompose
import app.checkout.action.ExternalBrowserPaymentStatus
import app.checkout.action.LoadCustomerDetails
import app.checkout.action.NoSelectableAddress
import app.checkout.action.OnlinePaymentCancelled
import app.checkout.action.OnlinePaymentFailed
import app.checkout.action.OnlinePaymentSuccess
import app.checkout.action.OnlinePaymentUnknown
import app.checkout.action.ReturnToBasket
import app.checkout.action.SelectedPaymentSuccessCompose
import app.checkout.cash.DisplayPaymentSelection
import app.orders.status.PaymentStatus2 as PaymentStatus
import ageverification.AgeVerificationError.GENERIC_ERROR
import ageverification.AgeVerificationError.NOT_OLD_ENOUGH
import ageverification.AgeVerificationError.REACHED_VERIFICATION_ATTEMPTS_LIMIT
import ageverification.getAgeVerificationError
import ageverification.isVerified
import ageverification.shouldNavigateBackToBasket
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel
import com.renvalio.checkout.ageverification.AgeVerificationError as AgeVerificationErrorCode

class CustomerDetailsResultHandler(private val customerDetailsViewModel: CustomerDetailsViewModel) {

    /**
     * Both extras are read before branching, and either may be null. On OK, a DELETE action wins
     * and sends AddressDeleted even if an address is attached. Otherwise the address is converted
     * and sent as selected, or nothing is sent if it is absent. Any other code sends
     * NoSelectableAddress, whose flag is false when data or the extra is missing.
     */
    fun handleAddressResult(
        resultCode: Int,
        data: Intent?,
    ) {
        val addressBookAction =
            data?.let {
                IntentCompat.getParcelableExtra(
                    it,
                    "com.renvalio.app.IntentCreator.EXTRA_ADDRESS_ACTION",
                    AddressBookAction::class.java,
                )
            }

        val address =
            data?.let {
                IntentCompat.getParcelableExtra(
                    it,
                    "com.renvalio.app.IntentCreator.EXTRA_ADDRESS",
                    Address::class.java,
                )
            }
        if (resultCode == RESULT_OK) {
            if (addressBookAction == AddressBookAction.DELETE) {
                customerDetailsViewModel.sendUiEvent(AddressDeleted)
            } else {
                address?.let { customerDetailsViewModel.sendUiEvent(AddressSelected(it.toConsumerAddress())) }
            }
        } else {
            customerDetailsViewModel.sendUiEvent(
                NoSelectableAddress(
                    data?.getBooleanExtra(
                        "com.renvalio.app.IntentCreator.EXTRA_NO_SELECTABLE_ADDRESS",
                        false,
                    ) ?: false,
                ),
            )
        }
    }

    /**
     * OK sends the pass event only when data reports verified. FIRST_USER always sends an error
     * event built from the reported error. CANCELED returns to the basket only if data asks for
     * it, and other codes do nothing. data may be null and is handed to the extension functions as
     * is.
     */
    fun handleVerificationResult(
        resultCode: Int,
        data: Intent?,
    ) {
        when (resultCode) {
            RESULT_OK -> {
                if (data.isVerified()) {
                    customerDetailsViewModel.sendUiEvent(AgeVerificationPassedCompose)
                }
            }

            RESULT_FIRST_USER -> {
                // The when is an expression with no else branch, so every value of the error enum
                // needs a mapping here.
                data.getAgeVerificationError().also { error ->
                    val errorCode =
                        when (error) {
                            REACHED_VERIFICATION_ATTEMPTS_LIMIT -> AgeVerificationErrorCode.NumberOfTriesLimitReached
                            NOT_OLD_ENOUGH -> AgeVerificationErrorCode.UnderAgeError
                            GENERIC_ERROR -> AgeVerificationErrorCode.UnknownError
                        }
                    handleErrorCode(errorCode)
                }
            }

            RESULT_CANCELED -> {
                if (data.shouldNavigateBackToBasket()) {
                    customerDetailsViewModel.sendUiEvent(ReturnToBasket)
                }
            }
        }
    }

    /**
     * Only OK reloads the customer details; every other code, cancel included, sends the user back
     * to the basket.
     */
    fun handleCheckResult(resultCode: Int) {
        when (resultCode) {
            RESULT_OK -> {
                customerDetailsViewModel.sendUiEvent(LoadCustomerDetails)
            }
            else -> {
                customerDetailsViewModel.sendUiEvent(ReturnToBasket)
            }
        }
    }

    /**
     * Codes other than OK and CANCELED are ignored.
     */
    fun handlePinningResult(resultCode: Int) {
        when (resultCode) {
            RESULT_OK ->
                customerDetailsViewModel.onDeliveryAddressPinned()
            RESULT_CANCELED ->
                customerDetailsViewModel.onDeliveryAddressPinningCancelled()
        }
    }

    /**
     * On CANCELED, the failure extra selects the event; a missing extra or any other string sends
     * nothing. On OK, success is reported only when an order id extra is present.
     */
    fun handlePaymentFailure(
        resultCode: Int,
        data: Intent?,
    ) {
        when (resultCode) {
            RESULT_CANCELED -> {
                when (data?.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_FAILED")) {
                    "cancelled" -> customerDetailsViewModel.sendUiEvent(OnlinePaymentCancelled)
                    "failed" -> customerDetailsViewModel.sendUiEvent(OnlinePaymentFailed)
                    "unknown" -> customerDetailsViewModel.sendUiEvent(OnlinePaymentUnknown)
                }
            }
            RESULT_OK -> {
                data?.extras
                    ?.getString(
                        "com.renvalio.checkout.EXTRA_ONLINE_ORDER_ID",
                    )?.let {
                        customerDetailsViewModel.sendUiEvent(OnlinePaymentSuccess(it))
                    }
            }
        }
    }

    /**
     * Only OK is handled. The deleted-provider extra is checked before the selected one, so it
     * wins when both are present. With neither, a default DisplayPaymentSelection is sent, and
     * with null data the event carries null.
     */
    fun handlePaymentProviderResult(
        resultCode: Int,
        data: Intent?,
    ) {
        when (resultCode) {
            RESULT_OK -> {
                customerDetailsViewModel.sendUiEvent(
                    SelectedPaymentSuccessCompose(
                        data?.let {
                            IntentCompat.getParcelableExtra(
                                it,
                                "com.renvalio.checkout.EXTRA_PAYMENT_PROVIDER_DELETED_PARAMS",
                                DisplayPaymentSelection::class.java,
                            ) ?: IntentCompat.getParcelableExtra(
                                it,
                                "com.renvalio.checkout.EXTRA_PAYMENT_PROVIDER_SELECTED_PARAMS",
                                DisplayPaymentSelection::class.java,
                            ) ?: DisplayPaymentSelection()
                        },
                    ),
                )
            }
        }
    }

    /**
     * A missing or empty native polling status sends the intent down the redirect path, which
     * parses a URL. Any non-empty status goes to native polling handling.
     */
    fun handleOnlinePaymentIntent(intent: Intent) {
        intent.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_NATIVE_POLLING_STATUS").let { status ->
            if (status.isNullOrEmpty()) {
                handlePaymentRedirect(intent)
            } else {
                handleNativePollingStatus(intent)
            }
        }
    }

    /**
     * The PSP URL is split into scheme, authority and path, each becoming an empty string when the
     * URL extra is missing. Status and order id pass through and may be null.
     */
    private fun handlePaymentRedirect(intent: Intent) {
        val paymentPspUrl = intent.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_PSP_URL")
        val orderId = intent.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_ORDER_ID")
        val paymentStatus = intent.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_STATUS")

        val uri = paymentPspUrl?.let { Uri.parse(it) }

        customerDetailsViewModel.sendUiEvent(
            ExternalBrowserPaymentStatus(
                uri?.scheme.orEmpty(),
                uri?.authority.orEmpty(),
                uri?.path.orEmpty(),
                paymentStatus,
                orderId,
            ),
        )
    }

    private fun handleErrorCode(errorCode: AgeVerificationErrorCode) {
        customerDetailsViewModel.sendUiEvent(AgeVerificationErrorCompose(errorCode))
    }

    /**
     * The status is read again and is non-empty here. Success also needs the polling order id
     * extra, and without it nothing is sent. FAILED and EXPIRED both report failure, and any other
     * status sends nothing.
     */
    private fun handleNativePollingStatus(intent: Intent) {
        intent.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_NATIVE_POLLING_STATUS")?.let { status ->
            when (status) {
                PaymentStatus.SUCCESS.id -> {
                    intent.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_NATIVE_POLLING_ORDER_ID")?.let { orderId ->
                        customerDetailsViewModel.sendUiEvent(OnlinePaymentSuccess(orderId))
                    }
                }
                PaymentStatus.CANCELLED.id -> {
                    customerDetailsViewModel.sendUiEvent(OnlinePaymentCancelled)
                }
                PaymentStatus.FAILED.id, PaymentStatus.EXPIRED.id -> {
                    customerDetailsViewModel.sendUiEvent(OnlinePaymentFailed)
                }
            }
        }
    }
}
