package paypal.checkout

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.config2.CountryCode
import app.config2.brandOf
import app.result.Arrangement
import app.result.CardPreviewData
import app.result.DomainSection
import app.result.EstimatedCompletionMinutes
import app.result.EtaMinutes
import app.result.Result2
import com.braintreepayments.api.core.InvalidArgumentException
import datacollector.DataCollector
import datacollector.DataCollectorRequest
import datacollector.DeviceData
import environment.ClientConfiguration
import environment.Environment
import environment.UrlBuilder

/**
 * activity must be an AppCompatActivity, or initialize and startCheckout throw ClassCastException.
 */
class PayPalCheckout(
  private val activity: Activity,
  private val countryCode: CountryCode
) : PayPalCheckoutApi {
  private lateinit var payPalLauncher: CardPreviewData
  private lateinit var payPalClient: Arrangement
  private lateinit var payPalDataCollector: DataCollector
  private lateinit var dataCollectorRequest: DataCollectorRequest
  /**
   * Set only after a successful launch; handleReturnIntent does nothing while this is null.
   */
  private var pendingAuthToken: String? = null
  private lateinit var listener: (PaymentResult) -> Unit
  override fun createLauncher() {
    payPalLauncher = CardPreviewData()
  }

  override fun initialize(
    clientToken: String,
    userLocationConsent: Boolean,
    listener: (PaymentResult) -> Unit,
  ) {
    this.listener = listener
    // Only InvalidArgumentException becomes a PaymentError; a failed activity cast still
    // propagates to the caller.
    try {
      payPalClient = Arrangement(
        activity as AppCompatActivity,
        clientToken,
        Uri.parse("customer-details-oneapp.braintree"),
        "customer-details-oneapp.braintree",
      )
      payPalDataCollector = DataCollector(activity, clientToken)
      dataCollectorRequest = DataCollectorRequest(userLocationConsent)
      // Reported synchronously, before initialize returns.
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
    // The brand name shown to the payer follows the country passed to the constructor.
    val nameAbbreviation = countryCode.brandOf()
      .brandName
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
   * Needs initialize first; block runs only if collection succeeds, so it may never be called.
   */
  override fun collectDeviceData(block: (deviceData: String) -> Unit) {
    payPalDataCollector.collect(
      activity,
      dataCollectorRequest,
    ) { deviceData: DeviceData ->
      deviceData.forwardDeviceData(
        block,
      )
    }
  }

  override fun handleReturnIntent(intent: Intent) {
    // A cancel at this stage sends nothing to the listener, and PaymentCancelled comes only from
    // finishAuth.
    pendingAuthToken?.let { token ->
      when (val paymentAuthResult = payPalLauncher.completeLaunch(EtaMinutes.Success(token), intent)) {
        is EstimatedCompletionMinutes.Success -> completeAuth(paymentAuthResult)
        is EstimatedCompletionMinutes.Cancelled -> {
          // no-op
        }
        is EstimatedCompletionMinutes.Failure -> listener(PaymentError(paymentAuthResult.error))
      }
    }
  }

  private fun completeAuth(paymentAuthResult: EstimatedCompletionMinutes.Success) {
    payPalClient.finishAuth(
      paymentAuthResult,
    ) { result -> result.handlePaymentResult() }
  }

  /**
   * Each outcome leads to exactly one listener call.
   */
  private fun DomainSection.handlePaymentResult() {
    when (this) {
      is DomainSection.Success -> listener(
        PaymentApproved(
          payload.nonce,
          payload.payerEmail,
          payload.payerId,
        ),
      )
      is DomainSection.Failure -> listener(PaymentError(error))
      is DomainSection.Cancelled -> listener(PaymentCancelled)
    }
  }

  override fun buildCheckoutUrl(isStageMode: Boolean): String {
    // Stage mode selects the sandbox environment, and otherwise the live one.
    val environment = if (isStageMode) Environment.SANDBOX else Environment.LIVE
    val configuration = ClientConfiguration.Builder(activity)
      .environment(environment)
      .build()
    val urlBuilder = UrlBuilder.create()
    urlBuilder.setConfiguration(configuration)
    return urlBuilder.build(activity).url
  }

  override fun startCheckout(request: PayPalRequest) {
    // Throws ClassCastException if the activity is not an AppCompatActivity.
    val appCompatActivity = activity as AppCompatActivity
    payPalClient.startAuth(
      appCompatActivity,
      request.request,
    ) { paymentAuthRequest ->
      launchPaymentAuth(appCompatActivity, paymentAuthRequest)
    }
  }

  private fun launchPaymentAuth(
    appCompatActivity: AppCompatActivity,
    paymentAuthRequest: Result2,
  ) {
    // Only a successful launch stores the token, and failures go straight to the listener.
    when (paymentAuthRequest) {
      is Result2.Request2 -> when (
        val launchResult = payPalLauncher.launch(
          appCompatActivity,
          paymentAuthRequest,
        )
      ) {
        is EtaMinutes.Success -> pendingAuthToken = launchResult.token
        is EtaMinutes.Failure -> listener(PaymentError(launchResult.error))
      }
      is Result2.Failure -> listener(PaymentError(paymentAuthRequest.error))
    }
  }

  companion object {
    /**
     * A failed collection is dropped without calling the callback.
     */
    private fun DeviceData.forwardDeviceData(onDeviceDataCollected: (deviceData: String) -> Unit) {
      if (this is DeviceData.Success) {
        onDeviceDataCollected(toString())
      }
    }
  }
}
