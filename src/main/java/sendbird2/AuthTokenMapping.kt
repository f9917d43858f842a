/*
 * Maps a token source to a key: a non-empty token as Left, else the user id as Right, else null.
 */
package sendbird2

import com.sendbird.android.auth.internal.utils.Either

internal fun AuthTokenSource.toTokenKey(): Either<String, Long>? {
    val token = getToken()?.takeIf { it.isNotEmpty() }
    return if (token != null) {
        Either.Left(token)
    } else {
        getUserId()?.let { Either.Right(it) }
    }
}
