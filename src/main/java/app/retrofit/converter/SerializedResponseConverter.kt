package app.retrofit.converter

import kotlinx.serialization.DeserializationStrategy
import okhttp3.ResponseBody
import retrofit2.Converter

/*
 * Retrofit response body converter that decodes the body with the given [loader]
 * through [serializer].
 */
internal class SerializedResponseConverter<T>(
    private val loader: DeserializationStrategy<T>,
    private val serializer: Serializer
) : Converter<ResponseBody, T> {
    /**
     * The body is passed to serializer unchanged. This converter adds no content-type check or
     * error handling of its own, so any decoding failure comes from decodeFrom.
     */
    override fun convert(value: ResponseBody): T? =
        serializer.decodeFrom(loader, value)
}
