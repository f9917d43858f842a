/*
 * Collects content converter registrations for a ktor serialization Configuration. register
 * chooses a matcher from the content type and passes it to registerConverter, which applies the
 * configuration block to the converter and appends a ConverterRegistration to registrations.
 * ignoredTypes starts as the union of two default sets and stays mutable.
 */
package app.http.negotiation

import http.ContentType
import http.ContentTypeMatcher
import io.ktor.serialization.Configuration
import io.ktor.serialization.ContentConverter
import reflect.ClassReference

class ContentConverterConfig: Configuration {
    class ConverterRegistration(
        val converter: ContentConverter,
        val contentTypeToSend: ContentType,
        val contentTypeMatcher: ContentTypeMatcher
    )

    var quality: Double? = null

    val ignoredTypes: MutableSet<ClassReference<*>> =
        (ContentTypeDefaults.ignoredTypes() + KtorIgnoredTypes.all()).toMutableSet()

    val registrations: MutableList<ConverterRegistration> = mutableListOf()

    private fun patternMatcher(pattern: ContentType): ContentTypeMatcher {
        return object : ContentTypeMatcher {
            override fun matches(contentType: ContentType): Boolean {
                return contentType.match(pattern)
            }
        }
    }

    override fun <T : ContentConverter> register(
        contentType: ContentType,
        converter: T,
        configuration: (T) -> Unit
    ) {
        // A type matching the primary preset gets the shared AnyContentTypeMatcher, and any other
        // type gets a matcher built around that exact pattern.
        val matcher = if (contentType.match(ContentType.Presets.primary())) {
            AnyContentTypeMatcher
        } else {
            patternMatcher(contentType)
        }
        registerConverter(contentType, converter, matcher, configuration)
    }


    fun <T : ContentConverter> registerConverter(
        contentTypeToSend: ContentType,
        converter: T,
        contentTypeMatcher: ContentTypeMatcher,
        configuration: T.() -> Unit
    ) {
        // The block runs before the converter is stored, and registrations keep insertion order
        // with duplicates allowed.
        converter.configuration()
        registrations.add(
            ConverterRegistration(
                converter = converter,
                contentTypeToSend = contentTypeToSend,
                contentTypeMatcher = contentTypeMatcher
            )
        )
    }
}
