/*
 * Chooses between two chat back ends for a support request. When Zendesk messaging is enabled, the
 * call goes to ZendeskMessagingDelegate; otherwise it goes to ZendeskChatDelegate. Each path takes
 * only its own subset of the parameters, so values such as the channel key or department are
 * ignored on the other path. A separate agent-availability check initialises the chat provider and
 * then requests its account.
 */
package com.telvinor.support.chat

import android.content.Context
import com.telvinor.android.domain.country.model.Country
import com.telvinor.support.chat.provider.ZendeskChatProvider
import javax.inject.Inject

internal class ZendeskMigrationDelegate @Inject constructor(
    private val zendeskMessagingDelegate: ZendeskMessagingDelegate,
    private val zendeskChatDelegate: ZendeskChatDelegate
) {
    fun startChat(
        isZendeskMessagingEnabled: Boolean,
        isChatbot: Boolean,
        chatProvider: ZendeskChatProvider,
        country: Country,
        channelKey: String?,
        context: Context,
        isDebug: Boolean,
        accountKey: String,
        appIdentifier: String,
        lastSession: ZendeskSession,
        newSession: ZendeskSession,
        visitorInfo: ZendeskVisitorInfo,
        department: String,
        zendeskCategory: String,
        onOfflineDepartmentOrAgentCallback: (String) -> Unit,
        onSuccess: () -> Unit,
        onFailure: (ZendeskMessagingError) -> Unit
    ) {
        // Only this branch uses channelKey, isChatbot, isDebug, country, zendeskCategory and
        // onFailure; a missing channel key surfaces through onFailure as NoChannelKey.
        if (isZendeskMessagingEnabled) {
            zendeskMessagingDelegate.startChat(
                context = context,
                isChatbot = isChatbot,
                isDebug = isDebug,
                country = country,
                channelKey = channelKey,
                lastZendeskSession = lastSession,
                newZendeskSession = newSession,
                zendeskCategory = zendeskCategory,
                zendeskVisitorInfo = visitorInfo,
                onSuccess = onSuccess,
                onFailure = onFailure
            )
        } else {
            // This path receives neither onFailure nor the channel key, so its outcomes come back
            // only through onOfflineDepartmentOrAgentCallback and onSuccess.
            zendeskChatDelegate.startChat(
                chatProvider = chatProvider,
                context = context,
                accountKey = accountKey,
                appIdentifier = appIdentifier,
                lastSession = lastSession,
                newSession = newSession,
                visitorInfo = visitorInfo,
                department = department,
                onOfflineDepartmentOrAgentCallback = onOfflineDepartmentOrAgentCallback,
                onSuccess = onSuccess
            )
        }
    }

    fun checkAgentsAvailability(
        chatProvider: ZendeskChatProvider,
        context: Context,
        accountKey: String,
        appIdentifier: String,
        department: String,
        onOfflineDepartmentOrAgentCallback: (String) -> Unit,
        onSuccess: () -> Unit,
    ) {
        // The provider is initialised with the account and app keys before getAccount is called.
        // The account callback is built from both caller callbacks and the department name.
        chatProvider.init(
            context = context,
            zendeskKey = accountKey,
            appKey = appIdentifier
        )
        chatProvider.getAccount(
            callback = AgentsAvailabilityCallback(
                onOfflineDepartmentOrAgentCallback,
                onSuccess,
                department
            )
        )
    }
}
