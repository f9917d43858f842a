/*
 * Fetches the Firebase push token on the IO dispatcher, logging around the request and turning a
 * successful result into a PushToken inside an Either.
 */
package app.notifications2

import arrow.core.Either
import app.logging5.log
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pushnotifications.PushToken

class FirebasePushConfiguration : PushTokenFetcher {

    override suspend fun fetchToken(): Either<Throwable, PushToken> {
        return withContext(Dispatchers.IO) {
            FirebaseMessaging.getInstance()
                .token
                .log { logTokenRequestStarted() }
                .await()
                .log { logTokenRequestFinished() }
                .map { PushToken(it) }
        }
    }

    private fun logTokenRequestStarted(): String {
        return "getPushToken() starts"
    }

    private fun Either<Throwable, String>.logTokenRequestFinished(): String {
        return "getPushToken() call finished: $this"
    }
}
