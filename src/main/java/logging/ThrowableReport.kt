package logging

import app.logging3.CrashErrorChannel

/**
 * Hands the error to the crash logger's error channel, which logs it as a handled exception.
 */
suspend fun Throwable.report() = CrashErrorChannel.sendError(this)
