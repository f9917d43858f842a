/*
 * Login event for choosing Facebook sign-in, tracked as LoginFacebookSelectEvent.
 */
package account.analytics

data object LoginFacebookSubmit : LoginEventTracker.LoginEvent()
