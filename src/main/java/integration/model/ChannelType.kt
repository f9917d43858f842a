package integration.model

import kotlinx.serialization.Serializable
import zendesk.core.android.internal.serializer.EnumIgnoreUnknownSerializer

@Serializable(
    with = ChannelType.ChannelTypeSerializer::class
)
internal enum class ChannelType {
    CALL,

    /**
     * Fallback for the serializer, so an unlisted channel type decodes here instead of failing.
     */
    UNKNOWN;

    // Values that are not listed above decode to UNKNOWN.
    internal object ChannelTypeSerializer : EnumIgnoreUnknownSerializer<ChannelType>(
        values(),
        UNKNOWN
    )
}
