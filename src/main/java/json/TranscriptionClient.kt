/*
 * Sends an audio file to a transcription endpoint as a multipart POST and returns the transcribed
 * text. transcribe picks a file name and MIME type, then postMultipart builds the URL, adds auth,
 * consent, analytics and session headers, and streams the file through an InputProvider. A 200
 * gives the parsed text or the raw body, a 204 gives null, and any other status throws HttpError.
 * One Ktor client per instance runs on OkHttp with redirects off, fixed timeouts, an optional
 * caller interceptor, JSON content negotiation and header-level logging that only prints in debug
 * mode.
 */
package json

import com.privomex.assistant.sdk.clients.assistant.HttpError
import com.privomex.assistant.sdk.clients.transcription.model.OpenAiTranscriptionResponse
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.logging.LoggingConfig
import io.ktor.client.request.forms.FormBuilder
import io.ktor.client.request.forms.InputProvider
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.kotlinx.json.json
import io.ktor.utils.io.streams.asInput
import java.io.File
import java.io.FileInputStream
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.io.Source
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * baseUri is a suspending lambda called on every request, so the host can change between calls,
 * and path is appended to it unchanged.
 */
class TranscriptionClient(
    private val baseUri: suspend () -> String = { "http://10.0.2.2:8081" },
    private val path: String = "/chat/transcript",
    private val httpInterceptor: ((Interceptor.Chain) -> Response)? = null,
    private val isDebug: Boolean = false,
) {
    // Built once when the instance is created and reused by every transcribe call on it.
    private val httpClient = HttpClient(OkHttp) {
        configureHttpClient()
    }

    suspend fun transcribe(
        file: File,
        authToken: String?,
        language: String?,
        hasUserConsent: Boolean,
        userAnalyticsId: String?,
        analyticalSessionId: String?,
        installId: String?,
        sessionId: String?,
    ): String? {
        // A blank name falls back to "audio.wav", which also makes resolveMimeType pick audio/wav.
        val filename = file.name.ifBlank { "audio.wav" }
        // The file is passed as a lambda rather than an open stream, so it is opened only when the
        // request body is written.
        return postMultipart(
            filename = filename,
            mime = resolveMimeType(filename),
            authToken = authToken,
            language = language,
            hasUserConsent = hasUserConsent,
            userAnalyticsId = userAnalyticsId,
            analyticalSessionId = analyticalSessionId,
            installId = installId,
            sessionId = sessionId,
        ) { openFileStream(file) }
    }

    private suspend fun postMultipart(
        filename: String,
        mime: ContentType,
        authToken: String?,
        language: String?,
        hasUserConsent: Boolean,
        userAnalyticsId: String?,
        analyticalSessionId: String?,
        installId: String?,
        sessionId: String?,
        stream: () -> Source
    ): String? {
        val url = "${baseUri()}$path"
        val response = httpClient.post {
            url(url)
            if (authToken != null) {
                header(HttpHeaders.Authorization, "Bearer $authToken")
            }
            // Ktor's header() writes the value's toString and skips null values, so headers whose
            // id is null are left off the request.
            header("x-je-user-consent", hasUserConsent)
            header("x-je-ua-id", userAnalyticsId)
            header("x-je-install-id", installId)
            // A new random id is made for each call, so no two transcription requests share one.
            header("x-request-id", UUID.randomUUID().toString())
            header("x-jet-analytical-session-id", analyticalSessionId)
            header("x-jet-chat-session-id", sessionId)
            header("x-jet-client-version", "3.0.0")
            if (language != null) {
                header(HttpHeaders.AcceptLanguage, language)
            }
            setBody(
                MultiPartFormDataContent(
                    formData {
                        addFilePart(stream, filename, mime)
                    }
                )
            )
        }
        if (response.status == HttpStatusCode.OK) {
            // Falls back to the raw body when it can't be read as a transcription response.
            return runCatching { response.body<OpenAiTranscriptionResponse>().text }
                .getOrElse { response.bodyAsText() }
        }

        // 204 means there is no transcription, and the caller gets null instead of an empty
        // string.
        if (response.status == HttpStatusCode.NoContent) {
            return null
        }

        // Every other status ends up here, including 3xx responses, because redirects are not
        // followed.
        throw HttpError(
            code = response.status.value,
            url = response.request.url.toString(),
            body = response.bodyAsText(),
        )
    }

    private fun HttpClientConfig<OkHttpConfig>.configureHttpClient() {
        // With redirects off, a redirect response comes back as is and is reported through
        // HttpError.
        followRedirects = false

        engine {
            configureEngine()
        }

        install(ContentNegotiation) {
            installJsonSerializer()
        }

        install(Logging) {
            installLogging()
        }
    }

    private fun OkHttpConfig.configureEngine() {
        config { configureOkHttp() }
    }

    private fun OkHttpClient.Builder.configureOkHttp() {
        retryOnConnectionFailure(true)
        connectTimeout(10, TimeUnit.SECONDS)
        readTimeout(60, TimeUnit.SECONDS)
        writeTimeout(60, TimeUnit.SECONDS)

        // The interceptor is added only when the caller supplied one.
        httpInterceptor?.let { addInterceptor(InterceptorAdapter(it)) }
    }

    private fun ContentNegotiationConfig.installJsonSerializer() {
        json(jsonConfig)
    }

    private fun LoggingConfig.installLogging() {
        logger = object : Logger {
            override fun log(message: String) {
                // The logger is always installed, but it prints nothing unless isDebug is true.
                if (isDebug) {
                    println(message)
                }
            }
        }
        level = LogLevel.HEADERS
    }

    private fun resolveMimeType(filename: String): ContentType {
        // The text after the last dot is lowercased before matching, so "Clip.M4A" gives
        // audio/mp4, and a name with no dot gives "" and falls to octet-stream.
        return when (filename.substringAfterLast('.', "").lowercase()) {
            "wav" -> ContentType.parse("audio/wav")
            "mp3" -> ContentType.parse("audio/mpeg")
            "ogg" -> ContentType.parse("audio/ogg")
            "webm" -> ContentType.parse("audio/webm")
            "m4a", "mp4" -> ContentType.parse("audio/mp4")
            else -> ContentType.Application.OctetStream
        }
    }

    private fun FormBuilder.addFilePart(
        stream: () -> Source,
        filename: String,
        mime: ContentType
    ) {
        // The part uses the form key "file", and its Content-Disposition and Content-Type headers
        // are set explicitly here.
        append(
            key = "file",
            value = InputProvider { invokeStream(stream) },
            headers = Headers.build {
                append(
                    HttpHeaders.ContentDisposition,
                    "form-data; name=\"file\"; filename=\"$filename\""
                )
                append(HttpHeaders.ContentType, mime.toString())
            }
        )
    }

    // InputProvider runs this whenever the part is written, so each write gets a new Source from
    // the lambda.
    private fun invokeStream(stream: () -> Source): Source = stream()

    private fun openFileStream(file: File): Source {
        // A missing or unreadable file raises its error here while the body is being written, not
        // when transcribe is called.
        return FileInputStream(file).asInput()
    }
}
