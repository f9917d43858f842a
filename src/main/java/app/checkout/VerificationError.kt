/*
 * Models verification failures as a sealed hierarchy, so a when over VerificationError can be
 * exhaustive without an else branch.
 */
package app.checkout

/**
 * Error types, each carrying an error message.
 */
sealed class VerificationError {
    data class HttpIssueError(
        val errorMessage: String
    ) : VerificationError()

    /**
     * errorMessage is private here and in RetryServerError, so outside code reaches it only
     * through the generated toString, equals and hashCode, unlike the other subclasses.
     */
    data class UserNotLoggedInError(
        private val errorMessage: String
    ) : VerificationError()

    data class ConflictWithTargetResourceError(
        val errorMessage: String
    ) : VerificationError()

    data class TooManyRequestsError(
        val errorMessage: String
    ) : VerificationError()

    data class InvalidRequestError(
        val errorMessage: String
    ) : VerificationError()

    data class ResourceNotFoundError(
        val errorMessage: String
    ) : VerificationError()

    data class UserNotAssociatedWithBasketError(
        val errorMessage: String
    ) : VerificationError()

    data class InternalServerIssueError(
        val errorMessage: String
    ) : VerificationError()

    data class RetryServerError(
        private val errorMessage: String
    ) : VerificationError()
}
