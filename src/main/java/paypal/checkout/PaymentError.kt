/*
 * Error result wrapping the failing Throwable; isClientError flags configuration, invalid-argument
 * and response errors.
 */
package paypal.checkout

import com.braintreepayments.api.core.ConfigurationException
import com.braintreepayments.api.core.ErrorWithResponse
import com.braintreepayments.api.core.InvalidArgumentException

data class PaymentError(private val exception: Throwable) :
    PaymentResult("Payment error ${exception.message}") {
    init {
        // Overwrites the prefixed message with the raw exception message, or an empty string if
        // there is none.
        message = exception.message ?: ""
    }

    fun isClientError() =
        exception is ConfigurationException || exception is InvalidArgumentException || exception is ErrorWithResponse
}
