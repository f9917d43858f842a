package app.chat.listener

/**
 * Requester of session tokens, registered through [SessionManager.setSessionTokenRequester].
 */
internal interface ChatEventMarker {
    fun onTokenReceived(newToken: String?)
}
