/*
 * Auth API actions that can be tracked; LogoutExpired carries an optional conversation id.
 */
package auth.tracking

sealed class AuthApiTrackingAction {

    data class LogoutExpired(val conversationId: String?) : AuthApiTrackingAction()
}
