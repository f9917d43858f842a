/*
 * Builds a ZendeskConfigurationData from the view model's feature toggle repository and country
 * lookup, then hands it to the configurationData callback. The country comes from a suspend use
 * case, so invoke has to run inside a coroutine, and the callback fires once per invocation.
 */
package com.telvinor.support.assistant.screen.overview

import com.telvinor.android.commonkotlin.result.TResult
import com.telvinor.support.chat.ZendeskConfigurationData

internal class AssistantOverviewViewModelStartChat(
    private val configurationData: (ZendeskConfigurationData) -> Unit,
    private val viewModel: AssistantOverviewViewModel,
) {

    suspend operator fun invoke() {
        configurationData(
            ZendeskConfigurationData(
                isZendeskMessagingEnabled = viewModel.featureToggleRepository.isZendeskMessagingEnabled(),
                isChatbot = viewModel.featureToggleRepository.isZendeskMessagingChatbotEnabled(),
                channelKey = viewModel.featureToggleRepository.zendeskMessagingChannelKey(),
                country = (viewModel.getCountry.execute() as TResult.Success).value
            )
        )
    }
}
