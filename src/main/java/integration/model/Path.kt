/*
 * Serializable path record that pairs an id and a zrl version string with a Condition, read from
 * the snake_case keys path_id and zrl_version.
 */
package integration.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.android.internal.proactivemessaging.model.Path")
@Suppress("SerialVersionUIDInSerializableClass")
internal data class Path(
    @SerialName("path_id")
    val pathId: String,
    @SerialName("zrl_version")
    val zrlVersion: String,
    val condition: Condition
)
