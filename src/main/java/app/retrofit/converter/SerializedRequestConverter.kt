package app.retrofit.converter

import kotlinx.serialization.SerializationStrategy
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Converter

/*
 * Retrofit request body converter that encodes values with the given [saver]
 * into a body of [contentType] through [serializer].
 */
internal class SerializedRequestConverter<T>(
    private val contentType: MediaType,
    private val saver: SerializationStrategy<in T>,
    private val serializer: Serializer
) : Converter<T, RequestBody> {
    /**
     * Every body gets the single [contentType] the converter was built with, whatever the type of
     * value.
     */
    override fun convert(value: T): RequestBody? =
        serializer.encodeToRequest(contentType, saver, value)
}
