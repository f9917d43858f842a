/*
 * Prepares a Zendesk messaging conversation for a new chat session and then opens it. loadSession
 * marks the state LOADING and fetches conversations only when the session differs from the
 * previous one. Once that finishes, it clears conversation state if the session changed, applies
 * tags and metadata fields built by the two mergers, resets the state to NOT_LOADING, shows
 * messaging and calls onSuccess. Each step runs inside the fetch callback, so this order is kept
 * even when the fetch is asynchronous.
 */
package app.help.zendesk

import android.content.Context
import app.help.model.ZendeskMessagingLoadingState as LoadingState
import app.help.model.ZendeskSessionData
import com.renvalio.help.livechat.zendesk.model.ZendeskChatSession
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import sdk.zendesk.Zendesk

class ZendeskChatLoader(
    private val wrapper: ZendeskMessagingWrapper,
    private val zendeskMetadataMerger: SessionMetadataMerger,
    private val zendeskTagsMerger: SessionTagResolver,
) {

    /**
     * Starts as NOT_LOADING and is changed only by loadSession; callers observe it read-only
     * through loadingState.
     */
    private val _loadingState = MutableStateFlow(LoadingState.NOT_LOADING)

    private fun updateZendeskSession(
        zendesk: Zendesk,
        lastZendeskChatSession: ZendeskChatSession,
        newZendeskChatSession: ZendeskChatSession,
        zendeskMetadata: Map<String, String>
    ) {
        // Clearing runs after reloadIfChanged's fetch has finished, and before the new tags and
        // fields are applied, so the cleared state is not reused for the new session.
        if (hasSessionChanged(
                lastSession = lastZendeskChatSession,
                newSession = newZendeskChatSession
            )
        ) {
            wrapper.clearConversationState(zendesk)
        }
        val tags = zendeskTagsMerger.buildTags(newZendeskChatSession)
        val metadata = zendeskMetadataMerger.mergeMetadata(newZendeskChatSession, zendeskMetadata)
        wrapper.applyConversationTags(zendesk, tags)
        wrapper.applyConversationFields(zendesk, metadata)
    }

    /**
     * Success and failure both call onFinished, so a failed fetch still lets the session update
     * and open; an unchanged session skips the fetch and continues at once.
     */
    private fun reloadIfChanged(
        zendesk: Zendesk,
        lastZendeskChatSession: ZendeskChatSession,
        newZendeskChatSession: ZendeskChatSession,
        onFinished: Function0<Unit>,
    ) {
        if (hasSessionChanged(
                lastSession = lastZendeskChatSession,
                newSession = newZendeskChatSession
            )
        ) {
            wrapper.fetchConversations(
                zendesk = zendesk,
                successCallback = { onFinished.invoke() },
                failureCallback = { onFinished.invoke() }
            )
        } else {
            onFinished.invoke()
        }
    }

    /**
     * Uses != on each field, so two nulls in the same field count as unchanged.
     */
    private fun hasSessionChanged(
        lastSession: ZendeskChatSession,
        newSession: ZendeskChatSession
    ): Boolean {
        // Identity counts as changed when customer id, account id or email differs. A
        // change in orderId or isChatbot alone also counts.
        if (
            lastSession.customerId != newSession.customerId
            || lastSession.accountId != newSession.accountId
            || lastSession.email != newSession.email
        ) return true
        if (lastSession.orderId != newSession.orderId) return true
        if (lastSession.isChatbot != newSession.isChatbot) return true
        return false
    }

    private fun connectZendesk(context: Context, zendesk: Zendesk) {
        wrapper.showMessaging(context = context, zendesk = zendesk)
    }

    val loadingState: StateFlow<LoadingState>
        get() = _loadingState

    fun loadSession(
        context: Context,
        zendesk: Zendesk,
        data: ZendeskSessionData,
        onSuccess: Function0<Unit>
    ) {
        // Reset happens only inside the finish callback, so if the wrapper never calls back, the
        // state stays LOADING.
        _loadingState.value = LoadingState.LOADING
        val session = data.newZendeskChatSession
        reloadIfChanged(
            zendesk = zendesk,
            lastZendeskChatSession = data.lastZendeskChatSession,
            newZendeskChatSession = session,
        ) {
            updateZendeskSession(
                zendesk = zendesk,
                lastZendeskChatSession = data.lastZendeskChatSession,
                newZendeskChatSession = data.newZendeskChatSession,
                zendeskMetadata = data.zendeskMetadata
            )
            _loadingState.value = LoadingState.NOT_LOADING
            // Messaging is shown only after tags and fields are applied, so the opened
            // conversation already carries them.
            connectZendesk(context = context, zendesk = zendesk)
            onSuccess.invoke()
        }
    }
}
