package app.retrofit.converter

import java.lang.reflect.Type
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/*
 * Retrofit converter factory that looks up a serializer for each request or response type
 * and encodes or decodes bodies of [contentType] through [serializer].
 */
public class SerializationConverterFactory(
        private val contentType: MediaType,
        private val serializer: Serializer) : Converter.Factory() {

    /**
     * This never returns null, so Retrofit will not fall through to a later factory for any
     * request type. The unchecked cast lets one converter class serve every parameter type.
     */
    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit): Converter<*, RequestBody> =
            SerializedRequestConverter(contentType, serializer.serializerFor<Any?>(type) as SerializationStrategy<Any?>, serializer)

    /**
     * This claims every response type as well. Values are decoded as Any? and Retrofit hands them
     * back as the method's declared return type.
     */
    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> =
            SerializedResponseConverter(serializer.serializerFor<Any?>(type) as DeserializationStrategy<Any?>, serializer)
}
