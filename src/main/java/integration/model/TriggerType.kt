/*
 * Trigger type enum that decodes through a custom serializer, with UNKNOWN as its fallback value.
 */
package integration.model

import kotlinx.serialization.Serializable
import zendesk.core.android.internal.serializer.EnumIgnoreUnknownSerializer

@Serializable(with = TriggerType.TriggerTypeSerializer::class)
internal enum class TriggerType {
    ON_PAGE,
    LOAD_PAGE,
    UNKNOWN;

    /**
     * The serializer is built from entries, so any constant added later is included without
     * editing this object.
     */
    object TriggerTypeSerializer : EnumIgnoreUnknownSerializer<TriggerType>(
        entries.toTypedArray(),
        UNKNOWN
    )
}
