package common

import app.chat.listener.UnreadCountListener
import chat.manager.CurrentUserManager

/** Registers the app's unread-count listener under its identifier (replacing one already there). */
internal fun CurrentUserManager.subscribe(identifier: String, listener: UnreadCountListener) {
    unreadCountListeners.subscribe(identifier, listener, false)
}
