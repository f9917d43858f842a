/*
 * Supplies a credential value and an optional refresh future for an error code.
 */
package app.auth2

import java.util.concurrent.Future
import session2.RefreshResult

interface Credential {
    fun hasValue(): Boolean = !getValue().isNullOrEmpty()
    fun getValue(): String?
    fun resolveError(errorCode: Int): Future<RefreshResult>?
}
