/*
 * Passwordless-request event carrying a hash of the entered email, nullable.
 */
package account.analytics

data class PasswordlessRequestEmailSubmit(val emailHash: String?) : LoginEventTracker.LoginEvent()
