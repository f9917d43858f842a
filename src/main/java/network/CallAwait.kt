package network

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback

/**
 * Enqueues the [call] and suspends until the [Callback] created by [block]
 * resumes the given [CancellableContinuation].
 */
internal suspend fun <T> awaitCall(
    call: Call,
    block: (continuation: CancellableContinuation<T>) -> Callback,
): T {
    return suspendCancellableCoroutine { continuation ->
        // cancel the given call if coroutine is cancelled
        continuation.invokeOnCancellation { call.cancel() }
        // Enqueued through FirebasePerfOkHttpClient so the request is traced. The callback must
        // resume the continuation exactly once.
        FirebasePerfOkHttpClient.enqueue(call, block(continuation))
    }
}
