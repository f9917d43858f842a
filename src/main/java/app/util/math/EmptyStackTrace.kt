/*
 * Hands out one shared zero-length stack trace array instead of allocating one per call.
 */
package app.util.math

private val emptyStackTrace: Array<StackTraceElement> = arrayOf()

fun getEmptyStackTrace(): Array<StackTraceElement> = emptyStackTrace
