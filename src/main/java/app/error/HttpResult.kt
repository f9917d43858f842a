/*
 * Separates an HTTP failure that carries a status code from an unspecified result.
 */
package app.error

sealed class HttpResult {
    object Unspecified : HttpResult()
    data class HttpError(val code: Int) : HttpResult()
}
