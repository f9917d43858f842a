/*
 * Enumerates the context attributes recognized when decoding serialized data; the annotation below
 * sends decoding through a lenient serializer.
 */
package integration.model

import kotlinx.serialization.Serializable
import zendesk.core.android.internal.serializer.EnumIgnoreUnknownSerializer

/**
 * Replaces the default enum serializer, which would throw on a name it does not know.
 */
@Serializable(
    with = ContextAttribute.ContextAttributeSerializer::class
)
internal enum class ContextAttribute {

    PATH,

    PAGE_TITLE,

    USER_TYPE,

    LANGUAGE,

    UNKNOWN;

    // Values that are not listed above decode to UNKNOWN.
    internal object ContextAttributeSerializer : EnumIgnoreUnknownSerializer<ContextAttribute>(
        values(),
        UNKNOWN
    )
}
