package app.conversation.util

import coroutine.CreateAccountViewBinder

internal fun <T> CreateAccountViewBinder<T>.resumeWithException(exception: Throwable) {
    // Skipped once no longer active, so a late failure is not delivered.
    if (isActive) resumeWith(Result.failure(exception))
}
