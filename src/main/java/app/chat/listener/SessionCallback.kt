package app.chat.listener

/** The callback a session close hands to the connection listener (none is set). */
internal interface SessionCallback
