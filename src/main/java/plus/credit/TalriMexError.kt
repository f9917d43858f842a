/*
 * Parcelable errors filled from repository errors: an HTTP status code, or a connection failure
 * with an offline flag.
 */
package plus.credit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface TalriMexError : Parcelable {
    @Parcelize
    data class HttpError(val code: Int) : TalriMexError

    @Parcelize
    data class ConnectionError(val offline: Boolean) : TalriMexError
}
