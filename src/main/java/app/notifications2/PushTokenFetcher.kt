/*
 * A suspending token lookup that returns failures as a Throwable on Either's left instead of
 * throwing them.
 */
package app.notifications2

import arrow.core.Either
import pushnotifications.PushToken

interface PushTokenFetcher {

    suspend fun fetchToken(): Either<Throwable, PushToken>

}
