/*
 * Connection lifecycle listener; only onReconnectWait has an empty default, so every other method
 * must be implemented.
 */
package app.chat.handlers

interface ConnectionHandler {
    fun onReconnectWait(waitTime: Long) {}
    fun onConnected()
    fun onDisconnected()
    fun onUserConnected(userId: String)
    fun onUserDisconnected(userId: String)
    fun onReconnectFailed()
}
