package connection.commands

import app.chat.ChatChannelKind
import app.auth2.LoginInfo

/**
 * Authentication command from API-based authentication
 *
 * Provides an [AuthenticatedCommand] implementation from the login path where credentials were
 * exchanged via the API
 */
internal data class AuthenticatedByApiCommand(
    override val sessionKey: String?,
    override val services: List<ChatChannelKind>,
    val loginInfo: LoginInfo,
) : AuthenticatedCommand
