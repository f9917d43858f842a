/*
 * Maps an API response to a BranoTixSession, carrying over only the session id.
 */
package app.branotix

import com.privomex.unified.toprank.branotix.network.model.response.BranoTixResponse

fun BranoTixResponse.toBranoTixSession(): BranoTixSession = BranoTixSession(
    sessionId = sessionId
)
