// Stand-in for the help-desk messaging SDK (Zendesk messaging; no registry serves it): the
// initializer and conversation client that sdk.zendesk.Zendesk hands on to. There is no help-desk
// server: logging out clears the in-memory conversation.
package app.network2

import app.support.component.ZendeskComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import sdk.factory.MessagingFactory
import sdk.zendesk.ConversationKitClient
import sdk.zendesk.ConversationKitResult
import sdk.zendesk.EventDispatcher
import sdk.zendesk.LocalConversation
import sdk.zendesk.MessagingModule
import sdk.zendesk.PageViewEvents
import sdk.zendesk.Result
import sdk.zendesk.Zendesk

object ConversationKitClientFactory {
    val Default: ConversationKitClient = object : ConversationKitClient {
        override suspend fun logout(): ConversationKitResult<Unit, Throwable> {
            synchronized(LocalConversation) { LocalConversation.clear() }
            return ConversationKitResult.Success(Unit)
        }
    }
}

object ZendeskInitializer {
    @Suppress("UNUSED_PARAMETER")
    fun initialize(
        zendeskComponent: ZendeskComponent,
        messagingFactory: MessagingFactory?,
        restoreSession: Boolean,
    ): Result<Zendesk, Throwable> {
        if (!restoreSession) synchronized(LocalConversation) { LocalConversation.clear() }
        return Result.Success(
            Zendesk(
                MessagingModule.Default,
                CoroutineScope(SupervisorJob() + Dispatchers.Default),
                EventDispatcher(Dispatchers.Main),
                ConversationKitClientFactory.Default,
                PageViewEvents.Default,
            )
        )
    }
}
