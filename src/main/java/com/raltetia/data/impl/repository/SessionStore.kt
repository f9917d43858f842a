/*
 * Keeps a session id with a sliding expiry and a usage cap, mirrored in preferences so it survives
 * restarts under the same tag id. Each active read extends the expiry. Layout-request reads also
 * count toward the 50-use cap, and updateSession starts a fresh count.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.utilities.PreferenceUtil
import com.raltetia.core.utilities.TimeProvider

class SessionStore(
    private val timeProvider: TimeProvider,
    private val sdkConfig: RoktSdkConfig,
    private val preferenceUtil: PreferenceUtil,
    private val roktTagId: String,
) {
    private var currentSession: String? = null
    /**
     * Long.MIN_VALUE keeps isSessionActive false until updateSession sets a real expiry.
     */
    private var sessionExpirationTime = Long.MIN_VALUE
    private var sessionUsageCount: Int = 0

    init {
        // Stored state saved under a different tag id is discarded, so a session never carries
        // over between tag ids.
        if (preferenceUtil.getString("ROKT_TAG_ID") != roktTagId) {
            clearSession()
        } else {
            sessionExpirationTime = preferenceUtil.getLong("ROKT_SESSION_EXPIRATION_TIME")
            currentSession = preferenceUtil.getString("ROKT_SESSION_ID")
            sessionUsageCount = preferenceUtil.getLong("ROKT_SESSION_USAGE_COUNT").toInt()
        }
    }

    /**
     * The in-memory sessionUsageCount is left unchanged here; only its stored copy is removed.
     */
    private fun clearSession() {
        currentSession = null
        sessionExpirationTime = Long.MIN_VALUE
        preferenceUtil.removeKey("ROKT_TAG_ID")
        preferenceUtil.removeKey("ROKT_SESSION_ID")
        preferenceUtil.removeKey("ROKT_SESSION_EXPIRATION_TIME")
        preferenceUtil.removeKey("ROKT_SESSION_USAGE_COUNT")
    }

    /**
     * Active needs both an unexpired time and fewer than 50 counted uses, so after 50 layout reads
     * it is inactive even within the timeout.
     */
    private fun isSessionActive(): Boolean =
        timeProvider.getCurrentTimeMillis() < sessionExpirationTime && sessionUsageCount < 50

    private fun updateLastSeen() {
        sessionExpirationTime =
            timeProvider.getCurrentTimeMillis() +
            (sdkConfig.clientSessionTimeoutMilliseconds)
        preferenceUtil.saveLong("ROKT_SESSION_EXPIRATION_TIME", sessionExpirationTime)
    }

    /**
     * Unlike the layout-request property, this read neither counts a use nor clears an inactive
     * session.
     */
    fun getSavedSession(): String? =
        if (isSessionActive()) {
            updateLastSeen()
            currentSession
        } else {
            null
        }

    val currentSessionIdForLayoutRequest: String?
        get() =
            if (isSessionActive()) {
                updateLastSeen()
                // The pre-increment counts this read, so the 50th layout read still returns the
                // session (49 < 50) and the 51st clears it.
                ++sessionUsageCount
                preferenceUtil.saveLong("ROKT_SESSION_USAGE_COUNT", sessionUsageCount.toLong())
                currentSession
            } else {
                clearSession()
                null
            }

    /**
     * Resets the usage count and writes the id, tag id and a fresh expiry to preferences, so the
     * next init restores them.
     */
    fun updateSession(session: String) {
        currentSession = session
        sessionUsageCount = 0
        preferenceUtil.saveLong("ROKT_SESSION_USAGE_COUNT", sessionUsageCount.toLong())
        preferenceUtil.saveString("ROKT_SESSION_ID", session)
        preferenceUtil.saveString("ROKT_TAG_ID", roktTagId)
        updateLastSeen()
    }
}
