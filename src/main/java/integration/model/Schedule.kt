/*
 * Serializable schedule holding only a Frequency, under a fixed serial name that is not tied to
 * this package.
 */
package integration.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.android.internal.proactivemessaging.model.Schedule")
@Suppress("SerialVersionUIDInSerializableClass")
internal data class Schedule(
    val frequency: Frequency
)
