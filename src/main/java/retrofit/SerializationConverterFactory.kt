/*
 * Retrofit converter factory that, for each request or response type, asks the Serializer for a
 * strategy matching that reflective Type. It wraps that strategy in RequestBodyConverter, together
 * with the content type, or in ResponseBodyConverter. Neither method returns null, so Retrofit
 * stops at this factory for any type that reaches it.
 */
package retrofit

import com.privomex.serialization.Serializer
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import kotlin.Annotation
import java.lang.reflect.Type

/**
 * Serializing converter which uses Serializer.
 */
class SerializationConverterFactory internal constructor(
    private val contentType: MediaType,
    private val serializer: Serializer
) : Converter.Factory() {
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<out Any?, RequestBody> {
        // Only the type chooses the strategy, and the annotations and retrofit arguments are
        // ignored.
        val loader = serializer.serializer(type)

        // The cast is unchecked because a strategy found from a runtime Type has no static element
        // type, so a mismatch would only show during conversion.
        @Suppress("UNCHECKED_CAST")
        return RequestBodyConverter(contentType, loader as SerializationStrategy<Any>, serializer)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, out Any?> {
        val loader = serializer.serializer(type)

        @Suppress("UNCHECKED_CAST")
        return ResponseBodyConverter(loader as DeserializationStrategy<Any>, serializer)
    }
}
