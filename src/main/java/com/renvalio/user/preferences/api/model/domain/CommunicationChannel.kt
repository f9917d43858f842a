package com.renvalio.user.preferences.api.model.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A channel a consumer can subscribe to. [value] is the channel's name on the wire, in both the
 * preferences response (CommunicationPreferenceMapper) and the update request (SubscribedChannels).
 * UNKNOWN stands for a name the app does not know.
 */
@Serializable
enum class CommunicationChannel(val value: String) {
    @SerialName("email") EMAIL("email"),
    @SerialName("externally-managed") EXTERNALLY_MANAGED("externally-managed"),
    @SerialName("push") PUSH("push"),
    @SerialName("sms") SMS("sms"),
    @SerialName("unknown") UNKNOWN("unknown"),
}
