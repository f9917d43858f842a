/*
 * Serializable preference reply; a missing channel list decodes as empty.
 */
package com.renvalio.user.preferences.api.model

import kotlinx.serialization.Serializable

@Serializable
data class CommunicationPreferenceResponse constructor(
    val isDefault: Boolean,
    val subscribedChannels: List<String> = emptyList()
)
