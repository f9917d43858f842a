package app.retrofit.converter

import kotlinx.serialization.c0_2
import okhttp3.MediaType
import retrofit2.Converter

/**
 * Returns a Retrofit converter factory for the given content type, backed by this format.
 */
public fun c0_2.asConverterFactory(contentType: MediaType): Converter.Factory =
        SerializationConverterFactory(contentType, Serializer.Default(this))
