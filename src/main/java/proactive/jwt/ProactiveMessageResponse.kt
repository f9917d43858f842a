/*
 * Top-level decoded token payload that ties one campaign to its list of proactive messages.
 */
package proactive.jwt

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.android.internal.proactivemessaging.campaigntriggerservice.model.jwt.ProactiveMessageResponse")
data class ProactiveMessageResponse(
	val campaign: ProactiveMessageCampaign,
	val messages: List<ProactiveMessage>
)
