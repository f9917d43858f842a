/*
 * Holds one user's session key and the channel kinds it serves, and persists it through
 * SessionKeyStore keyed by the user id. create() restores the stored info, and updateSessionKey()
 * runs a weight check before replacing it.
 */
package session2

import app.chat.ChatChannelKind
import logging.Logger

data class Session(
    val userId: String,
    private var sessionKeyInfo: SessionKeyInfo?,
    private val sessionKeyPrefs: SessionKeyStore,
) {

    val services: List<ChatChannelKind>
        get() = sessionKeyInfo?.services ?: emptyList()

    val sessionKey: String?
        get() = sessionKeyInfo?.sessionKey

    /**
     * Depends on list order rather than weight: this is true only when the first service is Feed.
     */
    val isFeedPrimary: Boolean
        get() = services.firstOrNull() == ChatChannelKind.Feed

    @Synchronized
    fun updateSessionKey(sessionKeyInfo: SessionKeyInfo): Boolean {
        Logger.debug(">> Session::setSessionKey(), current service=${this.sessionKeyInfo?.services}, new service=${sessionKeyInfo.services}")

        // The check is skipped when no info or no services are held. For example, a current top
        // weight of 3 against a new top weight of 2 is rejected. Equal top weights replace the
        // current info, and an empty new list counts as 0.
        this.sessionKeyInfo?.takeIf { it.services.isNotEmpty() }?.let { info ->
            val currentHighestPriority = info.services.maxOf { it.weight }
            val newHighestPriority = sessionKeyInfo.services.maxOfOrNull { it.weight } ?: 0

            if (currentHighestPriority > newHighestPriority) {
                Logger.debug("Current service priority is higher than new one. Skip setting session key.")
                return false
            }
        }

        // saveSession catches and logs its own failures, so this method can return true even when
        // nothing was persisted.
        this.sessionKeyInfo = sessionKeyInfo
        sessionKeyPrefs.saveSession(
            key = userId,
            sessionKeyInfo = sessionKeyInfo,
        )

        return true
    }

    companion object {
        fun create(
            userId: String,
            sessionKeyPrefs: SessionKeyStore,
        ): Session {
            // If loadSession returns null, the session starts with no key and an empty services
            // list.
            val sessionKeyInfo = sessionKeyPrefs.loadSession(userId)?.let { rawSessionKeyInfo ->
                SessionKeyInfo(
                    sessionKey = rawSessionKeyInfo.sessionKey,
                    services = rawSessionKeyInfo.services
                )
            }

            return Session(
                userId = userId,
                sessionKeyInfo = sessionKeyInfo,
                sessionKeyPrefs = sessionKeyPrefs,
            )
        }
    }

}
