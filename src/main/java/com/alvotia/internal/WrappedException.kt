package com.alvotia.internal

/**
 * A failure caught on the SDK's thread (AlvotiaSdkController.runSafely / handleFailure wrap it to log its
 * message when logging is on).
 */
internal class WrappedException(cause: Throwable) : Exception(cause)
