/*
 * Provides factories for payment networking: a PaymentsService built from the shared Retrofit
 * setup, and a PaymentErrorMapper.
 */
package payments.di

import com.privomex.payments.api.network.api.PaymentsService
import app.config2.AppConfiguration
import kotlinx.serialization.json.Json
import payment.errors.PaymentErrorMapper
import retrofit2.Retrofit

object PaymentsApiModule {

    fun createPaymentsService(
        retrofit: Retrofit,
        appConfiguration: AppConfiguration,
    ): PaymentsService {
        // newBuilder starts from the given Retrofit's settings, so only the base URL changes to
        // the configured payment URL, and the passed instance is left unchanged.
        return retrofit
            .newBuilder()
            .baseUrl(appConfiguration.networkUrls.paymentUrl)
            .build()
            .create(PaymentsService::class.java)
    }

    /**
     * The error mapper parses with kotlinx.serialization's default Json settings.
     */
    fun createDefaultConfig(): PaymentErrorMapper {
        return PaymentErrorMapper(Json.Default)
    }
}
