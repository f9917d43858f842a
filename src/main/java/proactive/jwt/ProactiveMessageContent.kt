/*
 * Serializable message content holding only its text, registered under a fixed serial name.
 */
package proactive.jwt

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.android.internal.proactivemessaging.campaigntriggerservice.model.jwt.ProactiveMessageContent")
data class ProactiveMessageContent(
	val text: String
)
