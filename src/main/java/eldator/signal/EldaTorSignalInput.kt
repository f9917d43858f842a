package eldator.signal

import java.util.UUID

/**
 * An input signal with its key, display name, value type and default value.
 */
data class EldaTorSignalInput(
    val id: UUID,
    val key: String,
    val displayName: String,
    val valueType: SignalValueType,
    val defaultValue: SignalValue,
    val enumMetadata: SignalEnumMetadata?,
    val presetIdentifier: String?,
)
