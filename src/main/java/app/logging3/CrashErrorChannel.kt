/*
 * Broadcasts thrown errors to collectors, replaying the last 64 to each new subscriber, so earlier
 * errors still arrive.
 */
package app.logging3

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

object CrashErrorChannel {
    private val errorChannel = MutableSharedFlow<Throwable>(replay = 64)

    val errors: SharedFlow<Throwable>
        get() = errorChannel

    suspend fun sendError(exception: Throwable) {
        errorChannel.emit(exception)
    }
}
