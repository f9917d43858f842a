package com.renvalio.analytics.snowplowtracker.configuration.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Mapped to the tracker's buffer option by constant name.
 */
@Serializable
public enum class BufferOption {
    @SerialName("single")
    Single,
    @SerialName("default")
    DefaultGroup,
    @SerialName("heavy")
    HeavyGroup
}
