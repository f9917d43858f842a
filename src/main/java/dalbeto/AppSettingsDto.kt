/*
 * Serializable app settings that say whether multiple conversations are enabled, read from the
 * "multiConvoEnabled" key.
 */
package dalbeto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.android.settings.internal.model.AppSettingsDto")
data class AppSettingsDto(
    @SerialName("multiConvoEnabled") val isMultiConvoEnabled: Boolean,
)
