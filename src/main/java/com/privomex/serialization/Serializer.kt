/*
 * Bridges kotlinx serialization and OkHttp bodies. serializer looks up a KSerializer for a
 * reflected Type in the format's serializersModule. FormatConverter decodes response bodies and
 * encodes request bodies with a StringFormat. Invoking any instance returns the name
 * "JetConverterFactory".
 */
package com.privomex.serialization

import app.logging3.logLazilyWithError
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialFormat
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import kotlinx.serialization.serializer
import java.lang.reflect.Type
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

internal sealed class Serializer : () -> String {
    private val nameProvider:() -> String = ::defaultName

    protected abstract val format: SerialFormat

    private fun defaultName() = "JetConverterFactory"

    override fun invoke(): String {
        return nameProvider()
    }

    fun serializer(type: Type): KSerializer<Any> = format.serializersModule.serializer(type)

    abstract fun <T> convert(loader: DeserializationStrategy<out T>, body: ResponseBody): T

    abstract fun <T> toRequestBody(contentType: MediaType, saver: SerializationStrategy<in T>, value: T): RequestBody

    class FormatConverter(
        override val format: StringFormat
    ) : Serializer() {
        override fun <T> convert(loader: DeserializationStrategy<out T>, body: ResponseBody): T {
            val bytes: String = body.string()
            // The loader must accept "{}", for example a type whose fields all have defaults.
            // Otherwise decoding throws here, and this branch neither catches nor logs that error.
            if (bytes.isEmpty()) {
                // An empty body is decoded as an empty JSON object
                "{}".let { bytes ->
                    logLazilyWithError { "Empty response string" }
                    return format.decodeFromString(loader, bytes)
                }
            } else {
                // Decode failures are logged with their message, which becomes an empty string
                // when the message is null. The same exception is then rethrown unchanged.
                return runCatching {
                    format.decodeFromString(loader, bytes)
                }.getOrElse { error ->
                    logLazilyWithError { error.message.orEmpty() }
                    throw error
                }
            }
        }

        override fun <T> toRequestBody(contentType: MediaType, saver: SerializationStrategy<in T>, value: T): RequestBody {
            val content = format.encodeToString(saver, value)
            return RequestBody.create(contentType, content)
        }
    }
}
