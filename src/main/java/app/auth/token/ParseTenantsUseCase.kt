package app.auth.token

import app.logging3.CrashLogger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okio.ByteString.Companion.decodeBase64
import result.Result as Result2
import result.error
import result.success

/**
 * Reads the tenants (countries) a token is valid for: its "tenants" claim, a list of names (the
 * token is a JWT whose payload is base64url JSON). A token that can't be read is logged and comes
 * back as an error.
 */
class ParseTenantsUseCase(private val crashLogger: CrashLogger) {

    fun getTenants(token: String): Result2<Throwable, List<String>> = try {
        val payload = token.split('.')[1].decodeBase64()?.utf8()
            ?: throw IllegalArgumentException("The token's payload is not base64")
        Json.parseToJsonElement(payload).jsonObject.getValue("tenants").jsonArray.map { it.jsonPrimitive.content }.success()
    } catch (e: Exception) {
        crashLogger.logHandledException(e)
        e.error()
    }
}
