/*
 * Skips nested CancellationException causes to reach the first other throwable, or returns the
 * receiver.
 */
package client.support

import java.util.concurrent.CancellationException

internal fun Throwable.rootCause(): Throwable {
    var cause: Throwable? = this
    while (cause is CancellationException) {
        // A self-referencing cause would loop forever, so the receiver is returned instead.
        if (cause == cause.cause) return this
        cause = cause.cause
    }
    return cause ?: this
}
