/*
 * Serializable attachment rule that says whether several attachments are allowed, read from the
 * "multi_attachments" key.
 */
package dalbeto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.android.settings.internal.model.AttachmentsRulesDto")
data class AttachmentsRulesDto(
    @SerialName("multi_attachments") val multiAttachments: Boolean,
)
