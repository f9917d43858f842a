/*
 * Reads the claims of a JWT string. Parser takes the middle dot-separated segment, turns it from
 * Base64 into UTF-8 JSON, and decodes external_id and exp into a UnifiedJwt. Any error along the
 * way comes back as ParseResult.Failure.
 */
package auth.jwt

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import okio.ByteString.Companion.decodeBase64
import result.ParseResult

sealed class Jwt {
    abstract val externalId: String
    abstract val exp: Long?

    @Serializable
    @SerialName("zendesk.conversationkit.android.internal.user.Jwt.Unified")
    class UnifiedJwt(
        @SerialName("external_id") override val externalId: String,
        override val exp: Long?
    ) : Jwt()

    class Parser {
        // Decodes the Base64 payload (second dot-separated segment) of the token.
        fun parse(jwt: String): ParseResult<Jwt> = try {
            // A token with no dot throws on index 1. Invalid Base64 decodes to null and becomes
            // empty text, which the decoder rejects. Both cases end in the catch below.
            ParseResult.Success(json.decodeFromString(UnifiedJwt.serializer(), jwt.split('.')[1].decodeBase64()?.string(Charsets.UTF_8).orEmpty()))
        } catch (e: Exception) {
            ParseResult.Failure(e)
        }

        private val json = Json { configureJson() }

        // Unknown claims are skipped, and an absent exp becomes null instead of failing the parse.
        private fun JsonBuilder.configureJson() {
            ignoreUnknownKeys = true
            isLenient = true
            explicitNulls = false
            coerceInputValues = true
        }
    }
}
