/*
 * Serializable app record that reads its id from the "_id" key, with its status, name and nested
 * settings.
 */
package dalbeto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.android.settings.internal.model.AppDto")
data class AppDto(
    @SerialName("_id") val id: String,
    val status: String,
    val name: String,
    val settings: AppSettingsDto,
)
