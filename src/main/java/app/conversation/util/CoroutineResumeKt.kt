/*
 * Resumes with a failure only while the continuation is still active.
 */
package app.conversation.util

import kotlinx.coroutines.CancellableContinuation

internal fun <T> CancellableContinuation<T>.resumeWithException(exception: Throwable) {
    if (isActive) resumeWith(Result.failure(exception))
}
