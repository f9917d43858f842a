/*
 * Bridges OkHttp callback results into a suspended coroutine: an IO failure or a status outside
 * 200..299 resumes it with an exception, and a successful response resumes it with Unit.
 */
package network

import java.io.IOException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Callback that will resume continuation given.
 */
internal class ResponseCallback(
    private val continuation: CancellableContinuation<Unit>,
) : Callback {

    override fun onFailure(
        call: Call,
        e: IOException,
    ) {
        continuation.resumeWithException(e)
    }

    override fun onResponse(
        call: Call,
        response: Response,
    ) {
        // use closes the response on every branch, since its body is never read.
        response.use {
            when (response.isSuccessful) {
                true -> attachCancellation(call)
                false -> failWithHttpError(it.code, it.message)
            }
        }
    }

    /**
     * Resumes successfully and cancels the given call if the coroutine is cancelled.
     */
    private fun attachCancellation(
        call: Call,
    ) {
        continuation.resume(Unit) {
            call.cancel()
        }
    }

    private fun failWithHttpError(
        code: Int,
        message: String,
    ) {
        // A status such as 404 surfaces as UnsupportedOperationException "HTTP 404 " followed by
        // the status message.
        continuation.resumeWithException(UnsupportedOperationException("HTTP $code $message"))
    }
}
