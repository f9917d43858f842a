/*
 * Credential source that exposes the current Session; hasFeedPrimary returns false when there is
 * no session.
 */
package session2

import app.auth2.Credential

interface SessionRepository: Credential {

    fun getSession(): Session?

    fun hasFeedPrimary(): Boolean {
        return getSession()?.isFeedPrimary ?: false
    }

}
