/*
 * Login event for choosing Google sign-in, tracked as LoginGoogleSelectEvent.
 */
package account.analytics

data object LoginGoogleSubmit : LoginEventTracker.LoginEvent()
