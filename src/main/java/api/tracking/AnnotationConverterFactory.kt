/*
 * Picks a Retrofit converter by annotation. Each request body, response body and string conversion
 * looks for the first annotation whose qualified class name was registered through the Builder and
 * delegates to that factory. If no annotation is registered, it falls back to a Gson converter
 * built from the supplied Gson instance.
 */
package api.tracking

import com.google.gson.Gson
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type
import kotlin.reflect.KClass

/**
 * The map keys are annotation qualified names, matched against annotationClass.qualifiedName of
 * the annotations Retrofit passes in.
 */
internal class AnnotationConverterFactory private constructor(
    private val gson: Gson,
    private val factoriesByAnnotation: Map<String, Converter.Factory>
) : Converter.Factory() {

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        // Only method annotations are searched, not parameter annotations, and they are checked in
        // array order. The return inside forEach exits requestBodyConverter itself, so the first
        // match wins even if its factory returns null, and Gson is then not tried.
        methodAnnotations.forEach { annotation ->
            factoriesByAnnotation[annotation.annotationClass.qualifiedName]
                ?.let { factory ->
                    return factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
                }
        }
        // A new GsonConverterFactory is created on each call that finds no registered annotation.
        return GsonConverterFactory.create(gson).requestBodyConverter(
            type, parameterAnnotations, methodAnnotations, retrofit
        )
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {

        annotations.forEach { annotation ->
            factoriesByAnnotation[annotation.annotationClass.qualifiedName]
                ?.let { factory ->
                    return factory.responseBodyConverter(type, annotations, retrofit)
                }
        }

        return GsonConverterFactory.create(gson).responseBodyConverter(type, annotations, retrofit)
    }

    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, String>? {

        annotations.forEach { annotation ->
            factoriesByAnnotation[annotation.annotationClass.qualifiedName]
                ?.let { factory ->
                    return factory.stringConverter(type, annotations, retrofit)
                }
        }

        // The string fallback goes through the same Gson factory as the body fallbacks.
        return GsonConverterFactory.create(gson).stringConverter(type, annotations, retrofit)
    }

    class Builder {
        private val factories: MutableMap<String, Converter.Factory> = mutableMapOf<String, Converter.Factory>()

        fun addFactory(annotationKClass: KClass<out Annotation>, converterFactory: Converter.Factory) =
            apply {
                // requireNotNull throws for annotation classes without a qualified name, such as
                // local ones. Registering the same annotation twice keeps the last factory.
                factories[requireNotNull(annotationKClass.qualifiedName)] = converterFactory
            }

        /**
         * The Gson instance is only used for the fallback converters.
         */
        fun build(gson: Gson) = AnnotationConverterFactory(gson, factories)
    }
}
