/*
 * Serializable trigger that pairs a TriggerType with an optional duration; the duration defaults
 * to null, so input without it still decodes.
 */
package integration.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.android.internal.proactivemessaging.model.Trigger")
@Suppress("SerialVersionUIDInSerializableClass")
internal data class Trigger(
    val type: TriggerType,
    val duration: Int? = null
)
