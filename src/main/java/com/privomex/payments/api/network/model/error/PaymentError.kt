/*
 * Models payment failures as a closed set of cases. The first six cover client-side outcomes, and
 * the serializable backend shapes nest as top object, then fault, then list of error items. Each
 * case inherits a mutable conversationId that starts as null, because every subclass calls the
 * base constructor without arguments, so it can only be set afterwards by assignment.
 */
package com.privomex.payments.api.network.model.error

import kotlinx.serialization.Serializable

@Serializable
sealed class PaymentError(
    var conversationId: String? = null,
) {

    /**
     * errorCode defaults to an empty string, so this case and ConnectionIssue can be built from a
     * message alone.
     */
    data class UnknownIssue(
        val errorCode: String = "",
        val errorMessage: String,
    ) : PaymentError()

    data class ConnectionIssue(
        val errorCode: String = "",
        val errorMessage: String,
    ) : PaymentError()

    /**
     * There is a single instance, so a conversationId assigned here is shared by every use of
     * TimeoutError.
     */
    data object TimeoutError : PaymentError()

    data class ServiceUnavailable(
        val errorCode: String,
        val errorMessage: String,
    ) : PaymentError()

    data class ConflictWithTargetResourceError(
        val errorCode: String,
        val errorMessage: String,
    ) : PaymentError()

    data class PaymentAuthorizeError(
        val errorMessage: String,
        val exceptionCode: String,
        val errorField: String,
    ) : PaymentError()

    // ---------------------------- Backend Error Models -------------------------------

    @Serializable
    data class PaymentErrorTop(
        val fault: PaymentErrorFaultItem?
    ) : PaymentError()

    /**
     * Every field is nullable with a null default, so a fault payload that lacks any of them still
     * deserializes.
     */
    @Serializable
    data class PaymentErrorFaultItem(
        val faultId: String? = null,
        val traceId: String? = null,
        val errors: List<PaymentErrorItem>? = null,
    ) : PaymentError()

    @Serializable
    data class PaymentErrorItem(
        /**
         * detail description.
         */
        val description: String? = null,
        /**
         * message description.
         */
        val displayText: String? = null,
        /**
         * code format description.
         */
        val errorCode: String? = null,
        /**
         *  payment method description.
         */
        val paymentMethod: String? = null,
    ) : PaymentError()
}
