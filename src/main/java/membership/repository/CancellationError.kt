/*
 * An error carrying a recoverable flag shown in its message; failure() wraps one as an error
 * result.
 */
package membership.repository

import result.error

class CancellationError(
    val recoverable: Boolean = false
) : Throwable(
    "CancellationException[${if (recoverable) "Recoverable" else "Unrecoverable"}]"
) {
    companion object {
        fun failure(recoverable: Boolean = true) = error(
            CancellationError(recoverable)
        )
    }
}
