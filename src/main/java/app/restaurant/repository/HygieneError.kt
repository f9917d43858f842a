/*
 * Failure kinds that the restaurant repositories return as Left values in place of thrown
 * exceptions.
 */
package app.restaurant.repository

public sealed class HygieneError {
    public data object FsaError : HygieneError()
    public data class HttpError(val code: Int) : HygieneError()
    public data object ConnectionError : HygieneError()
}
