/*
 * Turns an OkHttp response body into a T for Retrofit by passing the body and the stored
 * DeserializationStrategy to the Serializer.
 */
package retrofit

import com.privomex.serialization.Serializer
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * Converter which uses a [com.privomex.serialization.Serializer] instance to convert the response body.
 */
class ResponseBodyConverter<T : Any> internal constructor(
    private val loader: DeserializationStrategy<T>,
    private val serializer: Serializer
) : Converter<ResponseBody, T> {
    /**
     * The strategy fixed at construction decides which T comes out, and the opt-in covers the
     * experimental serialization API.
     */
    @OptIn(ExperimentalSerializationApi::class)
    override fun convert(value: ResponseBody): T = serializer.convert(loader, value)
}
