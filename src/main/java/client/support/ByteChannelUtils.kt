/*
 * Wraps a response body channel so that each chunk read is copied into a new channel filled by a
 * writer coroutine. After every write, the listener gets the running byte count and the optional
 * total length. The source's close cause is passed on when the copy ends.
 */
package client.support

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.close
import io.ktor.utils.io.readAvailable
import io.ktor.utils.io.writeFully
import io.ktor.utils.io.writer
import kotlinx.coroutines.GlobalScope
import io.ktor.utils.io.pool.ByteArrayPool
import io.ktor.client.content.ProgressListener
import kotlin.coroutines.CoroutineContext

fun ByteReadChannel.observable(
    context: CoroutineContext,
    contentLength: Long?,
    listener: ProgressListener
): ByteReadChannel {
    val responseBody = this

    return GlobalScope.writer(context, autoFlush = true) {
        val pool = ByteArrayPool
        val buffer = pool.borrow()
        var copied = 0L
        try {
            while (!responseBody.isClosedForRead) {
                val rc = responseBody.readAvailable(buffer)
                // A zero-byte read loops back to check whether the source has closed.
                if (rc <= 0) continue
                channel.writeFully(buffer, 0, rc)
                copied += rc
                listener.onProgress(copied, contentLength)
            }

            val closedCause = responseBody.closedCause
            channel.close(closedCause)
            if (closedCause == null && copied == 0L) { // if there was no content, at least report zero progress once
                listener.onProgress(copied, contentLength)
            }
        } finally {
            // The borrowed buffer goes back to the pool even when copying fails.
            pool.recycle(buffer)
        }
    }.channel
}
