/*
 * Wraps the payments service's cancel and status calls in suspend functions that run on the
 * default dispatcher and return a Result instead of throwing. Both methods send the lower-cased
 * tenant name and catch any Throwable from the call or its checks. The injected mapper converts
 * each caught Throwable into a PaymentError. The status path also stamps the response's
 * conversation id onto the returned PaymentStatus.
 */
package app.payments.repository

import api.tracking.getConversationIdOrEmpty
import api.tracking.throwIfNotSuccessful
import app.config2.CountryCode
import app.config2.tenantName
import app.coroutine.DispatcherSet
import com.privomex.payments.api.network.api.PaymentsService
import com.privomex.payments.api.network.model.error.PaymentError
import com.privomex.payments.api.network.model.response.PaymentStatus
import kotlinx.coroutines.withContext
import retrofit2.Response
import payment.errors.PaymentErrorMapper
import result.Result as Result2
import result.error
import result.mapError
import result.success
import retrofit2.HttpException

class PaymentsRepository(
    private val nativePollingService: PaymentsService,
    private val paymentsErrorMapper: PaymentErrorMapper,
    private val coroutineDispatchers: DispatcherSet,
    countryCode: CountryCode,
) {
    /**
     * The tenant name is lower-cased once at construction, so a tenant name of "DE" is sent as
     * "de" on every request.
     */
    private val countryCode = countryCode.tenantName.lowercase()

    @Suppress("TooGenericExceptionCaught")
    suspend fun cancelPayment(paymentId: String): Result2<PaymentError, Unit> {
        return withContext(coroutineDispatchers.defaultDispatcher) {
            try {
                val response = nativePollingService.cancelPayment(
                    tenant = this@PaymentsRepository.countryCode,
                    paymentId = paymentId,
                )
                // Anything thrown here is caught below, so success is produced only when this
                // returns normally.
                response.throwIfNotSuccessful()

                success(Unit)
            } catch (e: Throwable) {
                // Both service failures and response-check failures land here and are then mapped
                // to a PaymentError.
                error(e)
            }.mapError { error ->
                paymentsErrorMapper.toPaymentError(
                    error = error,
                )
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    suspend fun getPaymentStatus(
        amazonSessionId: String,
        paymentId: String,
        redirectResult: String,
        amazonAction: String,
    ): Result2<PaymentError, PaymentStatus> {
        return withContext(coroutineDispatchers.defaultDispatcher) {
            try {
                val response = nativePollingService.getPaymentStatus(
                    tenant = countryCode,
                    paymentId = paymentId,
                    redirectResult = redirectResult,
                    amazonSessionId = amazonSessionId,
                    amazonAction = amazonAction,
                )

                // A successful response with no body makes checkNotNull throw
                // IllegalStateException, which the catch turns into an error result.
                success(checkNotNull(response.extractPaymentStatus()) { "Payment status response is null" })
            } catch (e: Throwable) {
                error(e)
            }.mapError { error ->
                paymentsErrorMapper.toPaymentError(
                    error = error,
                )
            }
        }
    }

    /**
     * Throws an HttpException for a non-successful response. Otherwise it returns a copy of the
     * body carrying the conversation id from getConversationIdOrEmpty, or null when the body is
     * empty.
     */
    @Throws(HttpException::class)
    private fun Response<PaymentStatus>.extractPaymentStatus(): PaymentStatus? {
        if (!isSuccessful) {
            throw HttpException(this)
        }
        val conversationId = getConversationIdOrEmpty()
        return body()?.copy(conversationId = conversationId)
    }
}
