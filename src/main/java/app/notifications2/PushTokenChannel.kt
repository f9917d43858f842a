/*
 * Shares push tokens through one process-wide flow: post emits on the IO dispatcher, and tokenFlow
 * is a read-only view of it.
 */
package app.notifications2

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import pushnotifications.PushToken

object PushTokenChannel {

    /**
     * replay = 1 keeps the latest token, so a collector that subscribes after a post still gets it
     * at once.
     */
    private val channel = MutableSharedFlow<PushToken>(replay = 1)
    val tokenFlow: SharedFlow<PushToken> = channel.asSharedFlow()

    suspend fun post(token: PushToken) {
        withContext(Dispatchers.IO) {
            channel.emit(token)
        }
    }
}
