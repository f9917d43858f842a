/*
 * Converts a failed payment call's Throwable into a PaymentError. For HTTP failures the error body
 * is parsed, and the first error item with non-blank display text becomes an authorize error.
 * Otherwise the status code picks a conflict or service-unavailable error. I/O failures become
 * connection issues and anything else an unknown issue.
 */
package payment.errors

import com.privomex.payments.api.network.model.error.PaymentError
import api.tracking.getConversationId
import payment.errors2.PaymentErrorMapper as PaymentErrorParser
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import retrofit2.HttpException
import java.io.IOException

class PaymentErrorMapper(
    private val kotlinJson: Json,
) {
    fun toPaymentError(error: Throwable): PaymentError = when (error) {
        is HttpException -> parseHttpException(error)
        is IOException -> PaymentError.ConnectionIssue(errorMessage = error.message.orEmpty())
        else -> PaymentError.UnknownIssue(errorMessage = error.message.orEmpty())
    }

    private fun buildPaymentError(error: HttpException, conversationId: String?): PaymentError {
        // Status 409 gives a conflict error without a conversation id, while every other status
        // becomes ServiceUnavailable carrying the id.
        if (error.code() == 409) {
            return PaymentError.ConflictWithTargetResourceError(error.code().toString(), error.message())
        }
        return when (error) {
            else -> PaymentError.ServiceUnavailable(
                error.code().toString(),
                error.message(),
            ).apply { this.conversationId = conversationId }
        }
    }

    fun parseHttpException(httpException: HttpException): PaymentError {
        // Read before the try so that both the parsed and the fallback errors can carry it.
        val conversationId = httpException.response()?.getConversationId()
        return try {
            // A missing response or body yields an empty string, which fails JSON parsing and so
            // ends in the status-based error.
            val responseBody = httpException.response()?.errorBody()?.string().orEmpty()
            val errorsJsonObject = PaymentErrorParser().toPaymentError(
                kotlinJson.parseToJsonElement(
                    responseBody,
                ),
            )
            // Only the first error of a top-level fault or of a fault item is used, and any other
            // parsed shape falls back.
            when (errorsJsonObject) {
                is PaymentError.PaymentErrorTop -> errorsJsonObject.fault?.errors?.firstOrNull()
                is PaymentError.PaymentErrorFaultItem -> errorsJsonObject.errors?.firstOrNull()
                else -> null
            }?.takeIf {
                !it.displayText.isNullOrBlank()
            }?.let {
                PaymentError.PaymentAuthorizeError(
                    it.displayText.orEmpty(),
                    it.errorCode.orEmpty(),
                    it.description.orEmpty(),
                ).apply { this.conversationId = conversationId }
            } ?: buildPaymentError(httpException, conversationId)
        } catch (se: SerializationException) {
            return buildPaymentError(httpException, conversationId)
        } catch (e: RuntimeException) {
            // Any other runtime failure while parsing gives a generic unknown issue, and the
            // status code is lost.
            return PaymentError.UnknownIssue(errorMessage = "An unexpected error occurred during error parsing.")
        }
    }
}
