package session2

import app.auth2.Credential

interface SessionRepository: Credential {

    val session: Session?

    fun hasFeedPrimary(): Boolean {
        // A repository with no session counts as not feed-primary.
        return session?.isFeedPrimary ?: false
    }

}
