/*
 * Names the reasons for a logout; LogoutState carries one into LogoutCommand.
 */
package connection.manager

internal enum class LogoutReason {
    NORMAL,
    SESSION_KEY_EXPIRED,
    SESSION_TOKEN_REVOKED,
    LOGI_EXCEPTION,
    WEB_SOCKET_NOT_CONNECTED,
    RECONNECTION_FAILED,
    EXTERNAL_DISCONNECT,
}
