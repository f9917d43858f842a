package app.auth.token

import app.logging3.CrashLogger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okio.ByteString.Companion.decodeBase64
import result.Result as Result2
import result.error
import result.success

/**
 * Reads the OAuth client a token was issued to (its "client_id" claim; the token is a JWT whose
 * payload is base64url JSON), so a refresh goes out as the same client. A token that can't be
 * read is logged and comes back as an error.
 */
class ParseClientIdUseCase(private val crashLogger: CrashLogger) {

    fun getClientId(token: String): Result2<Throwable, String> = try {
        val payload = token.split('.')[1].decodeBase64()?.utf8()
            ?: throw IllegalArgumentException("The token's payload is not base64")
        Json.parseToJsonElement(payload).jsonObject.getValue("client_id").jsonPrimitive.content.success()
    } catch (e: Exception) {
        crashLogger.logHandledException(e)
        e.error()
    }
}
