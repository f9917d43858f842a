package n11

import app.api.request.ApiRequest
import app.auth2.AppContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.sendbird.android.auth.stat.StatManager
import com.sendbird.android.exception.SendbirdException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.IOException

/**
 * One HTTP call of the chat API, as ApiClientImpl builds it per request: the path joined to
 * baseUrl, the request's own headers and the Session-Key header when the request needs it. Each
 * method (delete, get, patch, post, put) blocks and returns the JSON answer, or throws
 * SendbirdException with the server's code (800220 when the call itself fails).
 */
internal class ApiCall(
    private val request: ApiRequest,
    private val context: AppContext,
    private val client: OkHttpClient,
    private val baseUrl: String,
    private val customHeader: Map<String, Collection<String?>>,
    private val isSessionKeyRequired: Boolean,
    private val sessionKey: String?,
    // Held for the API-result stats, which the stat types (not in the build yet) carry.
    private val statManager: StatManager,
) {
    fun delete(url: String, body: RequestBody?): JsonElement = execute(url, "DELETE", body)

    fun get(url: String): JsonElement = execute(url, "GET", null)

    fun patch(url: String, body: RequestBody): JsonElement = execute(url, "PATCH", body)

    fun post(url: String, body: RequestBody): JsonElement = execute(url, "POST", body)

    fun put(url: String, body: RequestBody): JsonElement = execute(url, "PUT", body)

    private fun execute(url: String, method: String, body: RequestBody?): JsonElement {
        val builder = Request.Builder().url(baseUrl.trimEnd('/') + url).method(method, body)
        builder.header("Accept", "application/json")
        builder.header("App-Id", context.appId())
        customHeader.forEach { (name, values) -> values.filterNotNull().forEach { builder.addHeader(name, it) } }
        if (isSessionKeyRequired && sessionKey != null) builder.header("Session-Key", sessionKey)
        try {
            client.newCall(builder.build()).execute().use { response ->
                val text = response.body?.string().orEmpty()
                val json = if (text.isBlank()) JsonObject() else JsonParser.parseString(text)
                if (!response.isSuccessful || (json.isJsonObject && json.asJsonObject.get("error")?.asBoolean == true)) {
                    val obj = if (json.isJsonObject) json.asJsonObject else null
                    throw SendbirdException(
                        obj?.get("message")?.asString ?: "HTTP ${response.code} (${request.getUrl()})",
                        obj?.get("code")?.asInt ?: 800220,
                    )
                }
                return json
            }
        } catch (e: IOException) {
            throw SendbirdException(e, 800220)
        } catch (e: JsonParseException) {
            throw SendbirdException(e, 800220)
        }
    }
}
