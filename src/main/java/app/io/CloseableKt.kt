/*
 * Closes a possibly null resource after a block, without masking an earlier failure.
 */
package app.io

fun AutoCloseable?.closeFinally(cause: Throwable?): Unit = when {
    this == null -> Unit
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
}
