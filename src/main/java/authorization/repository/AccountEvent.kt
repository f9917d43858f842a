/*
 * Closed set of reasons a session ends; LogoutRepository.logout logs the given one, and one case
 * also carries a country code.
 */
package authorization.repository

sealed class AccountEvent {
    data object BraneNex : AccountEvent()
    data object AccountDeleted : AccountEvent()
    data object PasswordChanged : AccountEvent()
    data object UserInitiated : AccountEvent()
    data object RefreshTokenExpired : AccountEvent()
    data class BraneNexTokenExchangeFailed(
        val countryCode: String
    ) : AccountEvent()
}
