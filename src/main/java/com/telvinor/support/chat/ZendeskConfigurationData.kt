/*
 * Carries the Zendesk messaging toggles, country and optional channel key used to start chat.
 */
package com.telvinor.support.chat

import com.telvinor.android.domain.country.model.Country

data class ZendeskConfigurationData(
    val isZendeskMessagingEnabled: Boolean,
    val isChatbot: Boolean,
    val country: Country,
    val channelKey: String?,
)
