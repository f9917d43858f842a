/*
 * Loyalty call failures: connection loss, an HTTP status with its error body, or unknown.
 */
package menu.repository

sealed interface LoyaltyError {
    data object ConnectionError : LoyaltyError

    data class HttpError(val code: Int, val errorBody: String) : LoyaltyError

    data object UnknownError : LoyaltyError
}
