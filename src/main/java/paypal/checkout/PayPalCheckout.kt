/*
 * Drives one PayPal checkout through the Braintree SDK and reports each payment outcome as a
 * PaymentResult to a single listener. createLauncher and initialize must run first, because later
 * calls read lateinit fields they set and would otherwise throw
 * UninitializedPropertyAccessException. startCheckout builds an auth request, launches it and
 * stores the pending token; handleReturnIntent later resolves that token, and a success is
 * tokenized into PaymentApproved. Device data and the Magnes metadata id are gathered separately
 * and do not touch the pending state.
 */
package paypal.checkout

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.config2.CountryCode
import app.config2.brandOf
import com.braintreepayments.api.core.InvalidArgumentException
import com.braintreepayments.api.datacollector.DataCollector
import com.braintreepayments.api.datacollector.DataCollectorRequest
import com.braintreepayments.api.datacollector.DataCollectorResult
import com.braintreepayments.api.paypal.PayPalClient
import com.braintreepayments.api.paypal.PayPalLauncher
import com.braintreepayments.api.paypal.PayPalPaymentAuthRequest
import com.braintreepayments.api.paypal.PayPalPaymentAuthResult
import com.braintreepayments.api.paypal.PayPalPendingRequest
import com.braintreepayments.api.paypal.PayPalResult
import lib.android.paypal.com.magnessdk.Environment
import lib.android.paypal.com.magnessdk.MagnesSDK
import lib.android.paypal.com.magnessdk.MagnesSettings

class PayPalCheckout(
  private val activity: Activity,
  private val countryCode: CountryCode
) : PayPalCheckoutApi {
  /**
   * Set by createLauncher; the other three lateinit fields are set only by a successful
   * initialize.
   */
  private lateinit var payPalLauncher: PayPalLauncher
  private lateinit var payPalClient: PayPalClient
  private lateinit var payPalDataCollector: DataCollector
  private lateinit var dataCollectorRequest: DataCollectorRequest
  /**
   * Set only after a successful launch and cleared once a return gives a result;
   * handleReturnIntent does nothing while this is null.
   */
  private var pendingAuthToken: String? = null
  private lateinit var listener: (PaymentResult) -> Unit
  override fun createLauncher() {
    payPalLauncher = PayPalLauncher()
  }

  override fun initialize(
    clientToken: String,
    userLocationConsent: Boolean,
    listener: (PaymentResult) -> Unit,
  ) {
    // Assigned before the try so an InvalidArgumentException from client setup can still reach the
    // listener.
    this.listener = listener
    try {
      // Requires the activity to be an AppCompatActivity; a failed cast is not caught by the
      // handler below.
      payPalClient = PayPalClient(
        activity as AppCompatActivity,
        clientToken,
        Uri.parse("customer-details-oneapp.braintree"),
        "customer-details-oneapp.braintree",
      )
      payPalDataCollector = DataCollector(activity, clientToken)
      dataCollectorRequest = DataCollectorRequest(userLocationConsent)
      listener(PaymentConfiguration)
    } catch (exception: InvalidArgumentException) {
      listener(PaymentError(exception))
    }
  }

  override fun createRequest(
    paymentAmount: Double,
    address: PayPalAddress,
    lineItems: List<LineItem>,
    currencyCode: String,
    localeCode: String,
    merchantId: String,
    userLocationConsent: Boolean,
  ): PayPalRequest {
    // The name of the brand for this country code becomes the displayName in PayPalRequest.
    val nameAbbreviation = countryCode.brandOf()
      .name
    return PayPalRequest(
      paymentAmount,
      address,
      lineItems,
      currencyCode,
      localeCode,
      merchantId,
      userLocationConsent,
      nameAbbreviation,
    )
  }

  /**
   * block runs only when collection succeeds; on failure it is never called.
   */
  override fun collectDeviceData(block: (deviceData: String) -> Unit) {
    payPalDataCollector.collectDeviceData(
      activity,
      dataCollectorRequest,
    ) { deviceData: DataCollectorResult ->
      deviceData.forwardDeviceData(
        block,
      )
    }
  }

  override fun handleReturnIntent(intent: Intent) {
    // Without a pending token the intent is ignored; the stored string is rebuilt into a Started
    // request for the launcher.
    pendingAuthToken?.let { token ->
      when (val paymentAuthResult = payPalLauncher.handleReturnToApp(PayPalPendingRequest.Started(token), intent)) {
        is PayPalPaymentAuthResult.Success -> {
          // Cleared before tokenizing so a repeated return intent cannot complete the same payment
          // twice; NoResult keeps the token for a later return.
          pendingAuthToken = null
          completeAuth(paymentAuthResult)
        }
        is PayPalPaymentAuthResult.NoResult -> {
          // no-op
        }
        is PayPalPaymentAuthResult.Failure -> {
          pendingAuthToken = null
          listener(PaymentError(paymentAuthResult.error))
        }
      }
    }
  }

  private fun completeAuth(paymentAuthResult: PayPalPaymentAuthResult.Success) {
    // Exchanges the approved auth result for a nonce; the asynchronous result is mapped by
    // handlePaymentResult.
    payPalClient.tokenize(
      paymentAuthResult,
    ) { result -> result.handlePaymentResult() }
  }

  /**
   * Success yields PaymentApproved with the nonce string, payer email and payer id; Failure and
   * Cancel map to PaymentError and PaymentCancelled.
   */
  private fun PayPalResult.handlePaymentResult() {
    when (this) {
      is PayPalResult.Success -> listener(
        PaymentApproved(
          nonce.string,
          nonce.email,
          nonce.payerId,
        ),
      )
      is PayPalResult.Failure -> listener(PaymentError(error))
      is PayPalResult.Cancel -> listener(PaymentCancelled)
    }
  }

  override fun buildCheckoutUrl(isStageMode: Boolean): String {
    // Stage mode selects the sandbox environment, anything else the live one.
    val environment = if (isStageMode) Environment.SANDBOX else Environment.LIVE
    val configuration = MagnesSettings.Builder(activity)
      .setMagnesEnvironment(environment)
      .build()
    val urlBuilder = MagnesSDK.getInstance()
    urlBuilder.setUp(configuration)
    // Returns the client metadata id produced by collectAndSubmit for this activity.
    return urlBuilder.collectAndSubmit(activity).paypalClientMetaDataId
  }

  override fun startCheckout(request: PayPalRequest) {
    val appCompatActivity = activity as AppCompatActivity
    payPalClient.createPaymentAuthRequest(
      appCompatActivity,
      request.request,
    ) { paymentAuthRequest ->
      launchPaymentAuth(appCompatActivity, paymentAuthRequest)
    }
  }

  private fun launchPaymentAuth(
    appCompatActivity: AppCompatActivity,
    paymentAuthRequest: PayPalPaymentAuthRequest,
  ) {
    // A ready request is launched and its pending string stored for handleReturnIntent; any
    // failure, at request creation or at launch, goes to the listener as PaymentError.
    when (paymentAuthRequest) {
      is PayPalPaymentAuthRequest.ReadyToLaunch -> when (
        val launchResult = payPalLauncher.launch(
          appCompatActivity,
          paymentAuthRequest,
        )
      ) {
        is PayPalPendingRequest.Started -> pendingAuthToken = launchResult.pendingRequestString
        is PayPalPendingRequest.Failure -> listener(PaymentError(launchResult.error))
      }
      is PayPalPaymentAuthRequest.Failure -> listener(PaymentError(paymentAuthRequest.error))
    }
  }

  companion object {
    private fun DataCollectorResult.forwardDeviceData(onDeviceDataCollected: (deviceData: String) -> Unit) {
      if (this is DataCollectorResult.Success) {
        onDeviceDataCollected(deviceData)
      }
    }
  }
}
