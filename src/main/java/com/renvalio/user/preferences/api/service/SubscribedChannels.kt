package com.renvalio.user.preferences.api.service

import com.renvalio.user.preferences.api.model.domain.CommunicationChannel
import kotlinx.serialization.Serializable

/**
 * Request body of a preferences update: every channel the consumer stays subscribed to. A channel
 * left out is unsubscribed.
 */
@Serializable
data class SubscribedChannels(val subscribedChannels: List<CommunicationChannel>)
