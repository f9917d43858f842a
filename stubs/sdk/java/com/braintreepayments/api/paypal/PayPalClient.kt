// Stand-in for Braintree's Android SDK PayPal client and launcher (no registry serves Braintree 5):
// no PayPal page opens here. A payment is declined unless a test's own call sets approvedNonce, the
// nonce that the next approved payment is tokenized to.
package com.braintreepayments.api.paypal

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import com.braintreepayments.api.core.BraintreeException
import com.braintreepayments.api.core.InvalidArgumentException

class PayPalClient(context: Context, authorization: String, appLinkReturnUrl: Uri, deepLinkFallbackUrlScheme: String? = null) {
    init {
        if (authorization.isBlank()) throw InvalidArgumentException("Tokenization Key or Client Token was invalid.")
    }

    fun createPaymentAuthRequest(context: Context, payPalRequest: PayPalCheckoutRequest, callback: (PayPalPaymentAuthRequest) -> Unit) {
        val nonce = approvedNonce
        callback(
            if (nonce != null) PayPalPaymentAuthRequest.ReadyToLaunch(PayPalPaymentAuthRequestParams(nonce))
            else PayPalPaymentAuthRequest.Failure(BraintreeException("The PayPal payment was declined"))
        )
    }

    fun tokenize(paymentAuthResult: PayPalPaymentAuthResult.Success, callback: (PayPalResult) -> Unit) {
        callback(PayPalResult.Success(PayPalAccountNonce(paymentAuthResult.nonce, null, null)))
    }

    companion object {
        /** Tests only: the nonce the next payment is approved with (null: declined). */
        @Volatile
        var approvedNonce: String? = null
    }
}

class PayPalPaymentAuthRequestParams internal constructor(internal val nonce: String)

sealed class PayPalPaymentAuthRequest {
    class ReadyToLaunch(val requestParams: PayPalPaymentAuthRequestParams) : PayPalPaymentAuthRequest()
    class Failure(val error: Exception) : PayPalPaymentAuthRequest()
}

class PayPalLauncher {
    fun launch(activity: ComponentActivity, paymentAuthRequest: PayPalPaymentAuthRequest.ReadyToLaunch): PayPalPendingRequest =
        PayPalPendingRequest.Started(paymentAuthRequest.requestParams.nonce)

    fun handleReturnToApp(pendingRequest: PayPalPendingRequest.Started, intent: Intent): PayPalPaymentAuthResult =
        PayPalPaymentAuthResult.Success(pendingRequest.pendingRequestString)
}

sealed class PayPalPendingRequest {
    class Started(val pendingRequestString: String) : PayPalPendingRequest()
    class Failure(val error: Exception) : PayPalPendingRequest()
}

sealed class PayPalPaymentAuthResult {
    class Success internal constructor(internal val nonce: String) : PayPalPaymentAuthResult()
    data object NoResult : PayPalPaymentAuthResult()
    class Failure(val error: Exception) : PayPalPaymentAuthResult()
}

sealed class PayPalResult {
    class Success(val nonce: PayPalAccountNonce) : PayPalResult()
    class Failure(val error: Exception) : PayPalResult()
    data object Cancel : PayPalResult()
}

class PayPalAccountNonce(val string: String, val email: String?, val payerId: String?)
