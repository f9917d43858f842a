package api.error

/**
 * A failed checkout or payment call, as the repositories hand it to the screens. Every case
 * carries the HTTP status (or exception name) as errorCode and a message; a payment provider's
 * refusal carries the provider's exception code and the field it names instead.
 */
sealed class ConversationError {
    abstract val errorMessage: String

    /** The conversation id header of the failed call's response, when it carried one. */
    var conversationId: String? = null

    data class Authorisation(val errorCode: String = "", override val errorMessage: String) : ConversationError()

    data class ConnectionIssue(val errorCode: String = "", override val errorMessage: String) : ConversationError()

    data class ServiceUnavailable(val errorCode: String = "", override val errorMessage: String) : ConversationError()

    data class TargetResourceAccessForbidden(val errorCode: String = "", override val errorMessage: String) : ConversationError()

    data class ResourceNotFound(val errorCode: String = "", override val errorMessage: String) : ConversationError()

    data class ConflictWithTargetResource(val errorCode: String = "", override val errorMessage: String) : ConversationError()

    data class TooManyRequests(val errorCode: String = "", override val errorMessage: String) : ConversationError()

    data class InternalServerIssue(val errorCode: String = "", override val errorMessage: String) : ConversationError()

    data class HttpIssue(val errorCode: String = "", override val errorMessage: String) : ConversationError()

    data class InvalidRequest(val errorCode: String = "", override val errorMessage: String) : ConversationError()

    data class UnknownIssue(val errorCode: String = "", override val errorMessage: String) : ConversationError()

    data class UnsupportedOperation(val errorCode: String = "", override val errorMessage: String) : ConversationError()

    data class PaymentAuthorizeError(
        override val errorMessage: String,
        val exceptionCode: String = "",
        val errorField: String = "",
    ) : ConversationError()
}
