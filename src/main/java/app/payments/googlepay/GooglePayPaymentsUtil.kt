/*
 * Builds Google Pay API JSON requests for the configured country, sends them through the
 * PaymentsClient, and reads the payment token back from the result. Both request paths first pick
 * a GooglePayConfig by the PAN-only feature flag, turn it into one CARD payment method, serialise
 * the request model with kotlinx or Gson depending on a second flag, and parse that JSON into the
 * Play services request type. Both flags are read on each call, while the two candidate configs
 * are fixed at construction. A caller normally checks isGooglePayReady, then calls
 * createPaymentRequestTask, then getPaymentTokenFromPaymentData on the returned PaymentData.
 */
package app.payments.googlepay

import app.config2.CountryCode
import app.config2.tenantName
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.gson.Gson
import com.privomex.payments.api.network.api.googlepay.model.CardParameters
import com.privomex.payments.api.network.api.googlepay.model.GoogleIsReadyToPayRequest
import com.privomex.payments.api.network.api.googlepay.model.GooglePaymentDataRequest
import com.privomex.payments.api.network.api.googlepay.model.GooglePaymentDataResponse
import com.privomex.payments.api.network.api.googlepay.model.MerchantInfo
import com.privomex.payments.api.network.api.googlepay.model.PaymentMethod
import com.privomex.payments.api.network.api.googlepay.model.TokenizationSpecification
import com.privomex.payments.api.network.api.googlepay.model.TokenizationSpecificationParameters
import com.privomex.payments.api.network.api.googlepay.model.TransactionInfo
import feature.payments.GooglePayPanOnlyFeature
import feature.payments.KotlinxSerialisationFeature
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import kotlinx.serialization.json.Json

/**
 * Contains helper methods for interacting with the Google Pay API.
 */
class GooglePayPaymentsUtil(
    private val countryCode: CountryCode,
    private val paymentsClient: PaymentsClient,
    private val paymentsGooglePayPanOnlyFeature: GooglePayPanOnlyFeature,
    private val paymentsKotlinxSerialisation: KotlinxSerialisationFeature,
    private val gsonSerializer: Gson,
    private val kotlinxSerializer: Json
) {

    /**
     * Holds the PanCryptogramGooglePayConfigs entry for countryCode, resolved once at
     * construction; the next field holds the CryptogramOnlyGooglePayConfigs entry.
     */
    private val cryptogramAuthConfig = PanCryptogramGooglePayConfigs(countryCode).get()
    private val panOnlyConfig = CryptogramOnlyGooglePayConfigs(countryCode).get()

    private suspend fun configureGooglePay(): GooglePayConfig {
        // With the flag on, the PAN-and-cryptogram set is used; the two sets differ only for sk,
        // so for every other country the flag changes nothing.
        return if (paymentsGooglePayPanOnlyFeature.isFeatureEnabledSafe()) {
            // Both PAN_ONLY and CRYPTOGRAM_3DS enabled
            cryptogramAuthConfig
        } else {
            // Only CRYPTOGRAM_3DS enabled
            panOnlyConfig
        }
    }

    /**
     * Wraps the config in one CARD method tokenised through the adyen gateway, with the config's
     * merchantId as the gateway merchant id and prepaid cards allowed.
     */
    fun createCardPaymentMethods(googlePayConfiguration: GooglePayConfig): List<PaymentMethod> {
        val gateway = "adyen"
        val gatewayMerchantId = googlePayConfiguration.merchantId

        val tokenizationParams = TokenizationSpecificationParameters(
            gateway = gateway,
            gatewayMerchantId = gatewayMerchantId
        )
        val tokenizeSpec = TokenizationSpecification(
            "PAYMENT_GATEWAY",
            parameters = tokenizationParams
        )
        val networks = googlePayConfiguration.allowableCardNetworks
        val authMethods = googlePayConfiguration.allowedAuthMethods

        val cardParams = CardParameters(
            allowedAuthMethods = authMethods,
            allowedCardNetworks = networks,
            allowPrepaidCards = true
        )
        val cardPaymentMethod = PaymentMethod(
            "CARD",
            tokenizationSpecification = tokenizeSpec,
            parameters = cardParams
        )
        return listOf(cardPaymentMethod)
    }

    suspend fun createPaymentDataRequest(
        total: String,
        currency: String?
    ): PaymentDataRequest {
        val config = configureGooglePay()
        val cardPaymentMethods = createCardPaymentMethods(config)
        val merchantInfo = MerchantInfo("Example Eats")
        // The transaction country code is the tenant name uppercased with Locale.ROOT, so the
        // result does not depend on the device locale.
        val tenant: String = tenantName(countryCode).uppercase(Locale.ROOT)
        // A null currency falls back to the config's currency, while total is passed on unchanged,
        // so it should already be formatted, for example by formatPrice.
        val currencyCode = currency ?: config.currency
        val transactionInfo = TransactionInfo(
            "FINAL",
            totalPrice = total,
            countryCode = tenant,
            currencyCode = currencyCode
        )
        // API version 2.0
        val paymentDataRequest =
            GooglePaymentDataRequest(
                2,
                0,
                merchantInfo = merchantInfo,
                paymentMethods = cardPaymentMethods,
                transactionInfo = transactionInfo
            )
        // The JSON from either serialiser is parsed by PaymentDataRequest.fromJson into the Play
        // services request that is returned.
        val jsonWithTenant = if (paymentsKotlinxSerialisation.isFeatureEnabledSafe()) {
            kotlinxSerializer.encodeToString(
                serializer = GooglePaymentDataRequest.serializer(),
                value = paymentDataRequest
            )
        } else {
            gsonSerializer.toJson(paymentDataRequest)
        }
        return PaymentDataRequest.fromJson(jsonWithTenant)
    }

    suspend fun createPaymentRequestTask(
        totalPrice: String,
        currency: String?
    ): Task<PaymentData> {
        // Returns the Task from loadPaymentData; its result is the PaymentData that
        // getPaymentTokenFromPaymentData reads.
        val pdr = createPaymentDataRequest(totalPrice, currency)
        return paymentsClient.loadPaymentData(pdr)
    }

    fun formatPrice(total: Double): String {
        // BigDecimal(Double) keeps the exact binary value before rounding half-even to two places,
        // so 1.0 gives "1.00" and 19.999 gives "20.00"; a NaN or infinite total makes the
        // constructor throw NumberFormatException.
        return BigDecimal(total).setScale(2, RoundingMode.HALF_EVEN).toString()
    }

    companion object {}

    /**
     * Extracts the payment token
     */
    suspend fun getPaymentTokenFromPaymentData(paymentData: PaymentData): String {
        val paymentJson = paymentData.toJson()
        val response = if (paymentsKotlinxSerialisation.isFeatureEnabledSafe()) {
            kotlinxSerializer.decodeFromString(
                GooglePaymentDataResponse.serializer(),
                paymentJson
            )
        } else {
            gsonSerializer.fromJson(paymentJson, GooglePaymentDataResponse::class.java)
        }
        // A missing token comes back as an empty string rather than null, so callers see an empty
        // string when no token was returned.
        return response.paymentMethodData.tokenizationData.token.orEmpty()
    }

    /**
     * Determine the viability of displaying a Google Pay payment button, from which all payment
     * method data requests must be initiated.
     *
     * @return a [Task] with a result of true if Google pay is available, false if it is not.
     */
    suspend fun isGooglePayReady(): Task<Boolean> {
        // Uses the same config choice and payment methods as createPaymentDataRequest but sends no
        // transaction or merchant info.
        val configuration = configureGooglePay()
        val cardPaymentMethods = createCardPaymentMethods(configuration)
        // API version 2.0
        val isReadyToPayRequest = GoogleIsReadyToPayRequest(
            2,
            0,
            paymentMethods = cardPaymentMethods
        )
        val jsonWithTenant = if (paymentsKotlinxSerialisation.isFeatureEnabledSafe()) {
            kotlinxSerializer.encodeToString(
                serializer = GoogleIsReadyToPayRequest.serializer(),
                value = isReadyToPayRequest
            )
        } else {
            gsonSerializer.toJson(isReadyToPayRequest)
        }
        val requestTask = paymentsClient.isReadyToPay(
            IsReadyToPayRequest.fromJson(jsonWithTenant)
        )
        return requestTask
    }
}
