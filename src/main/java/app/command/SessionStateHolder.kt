package app.command

import session.SessionState

/** The session state, wrapped as the reaction frame (MRCT) hands it to its event. */
internal class SessionStateHolder(val context: SessionState)
