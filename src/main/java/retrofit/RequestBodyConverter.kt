/*
 * Turns a value of type T into an OkHttp request body for Retrofit, passing the stored media type
 * and kotlinx SerializationStrategy to the Serializer.
 */
package retrofit

import com.privomex.serialization.Serializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationStrategy
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Converter

/**
 * Converter which uses a [com.privomex.serialization.Serializer] instance to convert values to a request body.
 */
class RequestBodyConverter<T : Any> internal constructor(
    private val contentType: MediaType,
    private val saver: SerializationStrategy<T>,
    private val serializer: Serializer
) : Converter<T, RequestBody> {
    /**
     * The opt-in lets this call use experimental kotlinx serialization API without a compiler
     * warning or error.
     */
    @OptIn(ExperimentalSerializationApi::class)
    override fun convert(value: T): RequestBody =
        serializer.toRequestBody(contentType, saver, value)
}
