package app.checkout.mapper

import api.error.ConversationError
import api.tracking.getConversationId
import retrofit2.HttpException
import java.io.IOException

/**
 * Turns what a checkout call threw into a ConversationError: HTTP failures by status code (the
 * code is kept as errorCode), network failures as ConnectionIssue, anything else as UnknownIssue.
 */
class DomainCheckoutErrorMapper {

    fun map(throwable: Throwable): ConversationError {
        val message = throwable.message.orEmpty()
        return when (throwable) {
            is HttpException -> {
                val code = throwable.code().toString()
                when (throwable.code()) {
                    400 -> ConversationError.InvalidRequest(code, message)
                    401 -> ConversationError.Authorisation(code, message)
                    403 -> ConversationError.TargetResourceAccessForbidden(code, message)
                    404 -> ConversationError.ResourceNotFound(code, message)
                    409 -> ConversationError.ConflictWithTargetResource(code, message)
                    429 -> ConversationError.TooManyRequests(code, message)
                    500 -> ConversationError.InternalServerIssue(code, message)
                    503 -> ConversationError.ServiceUnavailable(code, message)
                    else -> ConversationError.HttpIssue(code, message)
                }
            }
            is IOException -> ConversationError.ConnectionIssue(throwable::class.java.simpleName, message)
            is UnsupportedOperationException -> ConversationError.UnsupportedOperation(throwable::class.java.simpleName, message)
            else -> ConversationError.UnknownIssue(throwable::class.java.simpleName, message)
        }.also { if (throwable is HttpException) it.conversationId = throwable.response()?.getConversationId() }
    }
}
