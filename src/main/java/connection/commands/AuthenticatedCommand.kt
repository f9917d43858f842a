package connection.commands

import app.chat.ChatChannelKind

/**
 * Command carrying an authenticated session
 *
 * @property sessionKey session key of the authenticated user, if any
 * @property services services of the authenticated session
 */
interface AuthenticatedCommand : ChatCommand {
    /**
     * May be null; both Logi login commands copy it straight from the event.
     */
    val sessionKey: String?
    val services: List<ChatChannelKind>
}
