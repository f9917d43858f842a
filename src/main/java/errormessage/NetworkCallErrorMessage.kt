package errormessage

import net.elrarix.ApiResult as NetworkCallError

/** The failure of a network call as a message: the HTTP status and message, or the cause's message. */
fun NetworkCallError.toMessage(): String = when (this) {
    is NetworkCallError.HttpError -> "HTTP $code: $message"
    is NetworkCallError.IOError -> cause.message ?: cause.toString()
    is NetworkCallError.UnexpectedCallError -> cause.message ?: cause.toString()
}
