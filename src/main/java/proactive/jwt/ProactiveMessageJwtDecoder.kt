/*
 * Turns a token string into a response by taking its middle segment, Base64-decoding it to UTF-8
 * text and parsing that as JSON. It returns null on any failure instead of throwing.
 */
package proactive.jwt

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import okio.ByteString.Companion.decodeBase64
import zendesk.logger.Logger

class ProactiveMessageJwtDecoder(
	private val json: Json
) {

    fun decode(jwt: String): ProactiveMessageResponse? {
        // The JWT payload is the second dot-separated segment
        val base64EncodedData = jwt.split('.').getOrNull(1) ?: return null
        // Okio yields null when the segment is not valid Base64.
        val base64Data = base64EncodedData.decodeBase64()
        val decodedData = base64Data?.string(Charsets.UTF_8)
        return try {
            // Null text becomes empty input, so it takes the same parse-and-catch path as bad
            // JSON.
            json.decodeFromString<ProactiveMessageResponse>(decodedData ?: "")
        } catch (e: SerializationException) {
            // Parse failures are logged for debugging and then swallowed.
            Logger.d(LOG_TAG, e.message)
            null
        }
    }

    companion object {
        private const val LOG_TAG = "ProactiveMessageJwtDecoder"
    }
}
