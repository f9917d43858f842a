/*
 * Live state enum whose custom serializer is given all entries, with UNKNOWN passed as the
 * fallback value.
 */
package integration.model

import kotlinx.serialization.Serializable
import zendesk.core.android.internal.serializer.EnumIgnoreUnknownSerializer

@Serializable(with = LiveState.LiveStateSerializer::class)
internal enum class LiveState {
    LIVE,
    UNKNOWN;

    object LiveStateSerializer : EnumIgnoreUnknownSerializer<LiveState>(entries.toTypedArray(), UNKNOWN)
}
