package com.privomex.assistant.sdk.clients.assistant

import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantRequest
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsChannel
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.utils.io.readUTF8Line
import java.util.UUID
import java.util.concurrent.TimeUnit
import json.InterceptorAdapter
import json.jsonConfig
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * The assistant's HTTP API: POST {baseUri}/chat/assist answers one JSON [UserAssistantResponse];
 * POST {baseUri}/chat/assist/stream answers several, one JSON object a line, the last one final.
 * Any other status than 2xx is thrown as [HttpError].
 */
class UserAssistantClient(
    private val baseUri: suspend () -> String,
    private val tokenProvider: suspend () -> String? = { null },
    private val httpInterceptor: ((Interceptor.Chain) -> Response)? = null,
    private val isDebug: Boolean = false,
) {
    private val httpClient = HttpClient(OkHttp) {
        // Redirects are not followed, so a 3xx is thrown as HttpError like any other failure.
        followRedirects = false
        engine {
            config {
                retryOnConnectionFailure(true)
                connectTimeout(10, TimeUnit.SECONDS)
                readTimeout(60, TimeUnit.SECONDS)
                writeTimeout(60, TimeUnit.SECONDS)
                httpInterceptor?.let { addInterceptor(InterceptorAdapter(it)) }
            }
        }
        install(Logging) {
            logger = object : Logger {
                override fun log(message: String) {
                    if (isDebug) println(message)
                }
            }
            level = LogLevel.HEADERS
        }
    }

    suspend fun assist(
        token: String?,
        analyticUserId: String?,
        installationId: String?,
        consentId: Boolean,
        req: UserAssistantRequest,
        personalise: Boolean,
        analyticalSessionId: String? = null,
    ): UserAssistantResponse {
        val response = httpClient.post {
            configure("/chat/assist", token, analyticUserId, installationId, consentId, req, personalise, analyticalSessionId)
        }
        checkSuccess(response)
        return responseJson.decodeFromString(UserAssistantResponse.serializer(), response.bodyAsText())
    }

    /** Calls [onResponse] for every response of the stream, in order, as each line arrives. */
    suspend fun assistStream(
        token: String?,
        userAnalyticsId: String?,
        analyticalSessionId: String?,
        installationId: String?,
        hasUserConsent: Boolean,
        req: UserAssistantRequest,
        personalise: Boolean,
        onResponse: (UserAssistantResponse) -> Unit,
    ) {
        httpClient.preparePost {
            configure("/chat/assist/stream", token, userAnalyticsId, installationId, hasUserConsent, req, personalise, analyticalSessionId)
        }.execute { response ->
            checkSuccess(response)
            val channel = response.bodyAsChannel()
            while (true) {
                val line = channel.readUTF8Line() ?: break
                if (line.isBlank()) continue
                onResponse(responseJson.decodeFromString(UserAssistantResponse.serializer(), line))
            }
        }
    }

    private suspend fun HttpRequestBuilder.configure(
        path: String,
        token: String?,
        userAnalyticsId: String?,
        installationId: String?,
        hasUserConsent: Boolean,
        req: UserAssistantRequest,
        personalise: Boolean,
        analyticalSessionId: String?,
    ) {
        url("${baseUri().trimEnd('/')}$path")
        // The explicit token wins; the provider is asked only when none is given.
        val authToken = token ?: tokenProvider()
        if (authToken != null) header(HttpHeaders.Authorization, "Bearer $authToken")
        if (personalise) header("Personalise", "true")
        header("x-je-user-consent", hasUserConsent)
        header("x-je-ua-id", userAnalyticsId)
        header("x-je-install-id", installationId)
        header("x-request-id", UUID.randomUUID().toString())
        header("x-jet-analytical-session-id", analyticalSessionId)
        header("x-jet-chat-session-id", req.chatId)
        header("x-jet-client-version", "3.0.0")
        header(HttpHeaders.AcceptLanguage, req.language)
        contentType(ContentType.Application.Json)
        setBody(responseJson.encodeToString(UserAssistantRequest.serializer(), req))
    }

    private suspend fun checkSuccess(response: HttpResponse) {
        if (!response.status.isSuccess()) {
            throw HttpError(
                code = response.status.value,
                url = response.request.url.toString(),
                body = response.bodyAsText(),
            )
        }
    }

    companion object {
        /** The shared Json, where a reply type this client does not know becomes UnknownMessage. */
        internal val responseJson: Json = Json(jsonConfig) {
            serializersModule = SerializersModule {
                polymorphic(UserAssistantResponse::class) {
                    defaultDeserializer { type -> unknownMessage(type.orEmpty()) }
                }
            }
        }

        private fun unknownMessage(type: String): DeserializationStrategy<UserAssistantResponse> =
            object : DeserializationStrategy<UserAssistantResponse> {
                override val descriptor = UserAssistantResponse.UnknownMessage.serializer().descriptor
                override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): UserAssistantResponse =
                    UserAssistantResponse.UnknownMessage.serializer().deserialize(decoder).copy(itemType = type)
            }
    }
}
