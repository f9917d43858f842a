package com.privomex.featuremanagement.core.internal.util

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback

/**
 * Enqueues the call and suspends until the callback resumes the continuation.
 * Cancelling the coroutine cancels the call.
 */
suspend fun <T> Call.await(
  callback: (CancellableContinuation<T?>) -> Callback,
): T? = suspendCancellableCoroutine { continuation ->
  continuation.invokeOnCancellation { cancel() }
  // The returned Callback must resume the continuation; otherwise the caller stays suspended until
  // it is cancelled.
  FirebasePerfOkHttpClient.enqueue(this, callback(continuation))
}
