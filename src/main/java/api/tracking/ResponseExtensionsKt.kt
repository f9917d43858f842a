package api.tracking

import retrofit2.HttpException
import retrofit2.Response

/**
 * Throws a Retrofit [HttpException] if the response is not successful.
 */
internal fun Response<Void>.throwIfNotSuccessful() {
    if (!isSuccessful) {
        throw HttpException(this)
    }
}

/**
 * Null when the response has no conversation header. The OrEmpty variant turns that null into an
 * empty string.
 */
internal fun Response<*>.getConversationId(): String? = headers()["x-je-conversation"]

internal fun Response<*>.getConversationIdOrEmpty(): String = getConversationId().orEmpty()
