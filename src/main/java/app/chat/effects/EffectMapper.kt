/*
 * Turns internal Effect values into the list of public ConversationEvent values they produce.
 * toEvents dispatches on the effect's type to one private mapper per handled case. Each mapper
 * describes its events inside a mapEvents block, so the returned list holds events in the order
 * the block adds them. Many effects carry a Resource result: some mappers emit only on Success,
 * some only on Error, and some emit a different event for each outcome. The class keeps no state,
 * so calls can come in any order.
 */
package app.chat.effects

import conversation.ConversationEvent
import conversation.Resource
import model.fileUploadOf

/**
 * Holds no fields; every result depends only on the effect passed in.
 */
class EffectMapper {
    /** Translates an internal effect into the public events it produces. */
    fun toEvents(effect: Effect): List<ConversationEvent> =
        when (effect) {
            is Effect.ConnectionStatusEffect -> mapConnectionStatus(effect)
            is Effect.UserUpdateResult -> mapUserUpdateResult(effect)
            is Effect.ConversationRefreshed -> mapConversationRefreshed(effect)
            is Effect.ConversationLoaded -> mapConversationLoaded(effect)
            is Effect.ConversationFetched -> mapConversationFetched(effect)
            is Effect.ConversationSynced -> mapConversationSynced(effect)
            is Effect.IncomingMessage -> mapIncomingMessage(effect)
            is Effect.MessagePageLoaded -> mapMessagePageLoaded(effect)
            is Effect.ConversationChanged -> mapConversationChanged(effect)
            is Effect.MessageSent -> mapMessageSent(effect)
            is Effect.StatusReported -> mapStatusReported(effect)
            is Effect.LinkShared -> mapLinkShared(effect)
            is Effect.ActivityReceived -> mapActivityReceived(effect)
            is Effect.ExceptionRaised -> mapExceptionRaised(effect)
            is Effect.BatchProcessed -> mapBatchProcessed(effect)
            is Effect.ActionCompleted -> mapActionCompleted(effect)
            is Effect.ConversationCreated -> mapConversationCreated(effect)
            is Effect.ImageTokenRequested -> mapImageTokenRequested(effect)
            is Effect.ConversationRequested -> mapConversationRequested(effect)
            is Effect.MessageIdRequested -> mapMessageIdRequested(effect)
            is Effect.UserLoaded -> mapUserLoaded(effect)
            is Effect.ConversationReplaced -> mapConversationReplaced(effect)
            is Effect.MessageFailed -> mapMessageFailed(effect)
            else -> {
                zendesk.logger.a_2.b("EffectMapper", "Effect $effect has no public counterpart, skipping.")
                // Effect types without a branch here produce no events, so a new Effect subtype
                // needs its own branch above before anything reaches listeners.
                emptyList()
            }
        }

    private fun mapConnectionStatus(effect: Effect.ConnectionStatusEffect): List<ConversationEvent> =
        mapEvents {
            // Forwards the connection status unchanged as a single event.
            add { ConversationEvent.ConnectionStatusChanged(effect.connectionStatus) }
        }

    private fun mapUserUpdateResult(effect: Effect.UserUpdateResult): List<ConversationEvent> =
        mapEvents {
            // A failed update emits nothing; only the updated user value is published.
            if (effect.result is Resource.Success) {
                add { ConversationEvent.UserUpdated(effect.result.value) }
            }
        }

    /**
     * Refreshed, loaded, fetched and synced conversations all map to the same ConversationUpdated
     * event, and each of the four drops errors without emitting anything.
     */
    private fun mapConversationRefreshed(effect: Effect.ConversationRefreshed): List<ConversationEvent> =
        mapEvents {
            if (effect.result is Resource.Success) {
                add { ConversationEvent.ConversationUpdated(effect.result.value) }
            }
        }

    private fun mapConversationLoaded(effect: Effect.ConversationLoaded): List<ConversationEvent> =
        mapEvents {
            if (effect.result is Resource.Success) {
                add { ConversationEvent.ConversationUpdated(effect.result.value) }
            }
        }

    private fun mapConversationFetched(effect: Effect.ConversationFetched): List<ConversationEvent> =
        mapEvents {
            if (effect.result is Resource.Success) {
                add { ConversationEvent.ConversationUpdated(effect.result.value) }
            }
        }

    private fun mapConversationSynced(effect: Effect.ConversationSynced): List<ConversationEvent> =
        mapEvents {
            if (effect.result is Resource.Success) {
                add { ConversationEvent.ConversationUpdated(effect.result.value) }
            }
        }

    private fun mapIncomingMessage(effect: Effect.IncomingMessage): List<ConversationEvent> =
        mapEvents {
            // Events are listed in add order: the received message first, then whatever the
            // conversation mapping adds, then an upload notice when one applies.
            add { ConversationEvent.MessageReceived(effect.message, effect.conversationId) }
            addMapped(effect.conversation) { conversation -> ConversationEvent.ConversationUpdated(conversation) }
            // When fileUploadOf returns null for the message content, no FileUploadReceived event
            // is added and the list ends after the conversation mapping.
            val fileUpload = fileUploadOf(effect.message.content)
            if (fileUpload != null) {
                add { ConversationEvent.FileUploadReceived(fileUpload.uri, fileUpload.name, effect.conversationId) }
            }
        }

    private fun mapMessagePageLoaded(effect: Effect.MessagePageLoaded): List<ConversationEvent> =
        mapEvents {
            // An error still emits MoreMessagesLoaded, just with an empty list, so the event
            // appears on both outcomes; for example, an Error result gives
            // MoreMessagesLoaded(emptyList(), conversationId).
            val messages = when (effect.result) {
                is Resource.Success -> effect.result.value
                is Resource.Error -> emptyList()
            }
            add { ConversationEvent.MoreMessagesLoaded(messages, effect.conversationId) }
            // The page's conversation is mapped after the messages event, so MoreMessagesLoaded
            // always comes first.
            addMapped(effect.conversation) { conversation -> ConversationEvent.ConversationUpdated(conversation) }
        }

    private fun mapConversationChanged(effect: Effect.ConversationChanged): List<ConversationEvent> =
        mapEvents {
            addMapped(effect.conversation) { conversation -> ConversationEvent.ConversationUpdated(conversation) }
        }

    private fun mapMessageSent(effect: Effect.MessageSent): List<ConversationEvent> =
        mapEvents {
            // On failure the locally known message is reported instead of the sent one.
            val sentMessage = when (effect.result) {
                is Resource.Success -> effect.result.value
                is Resource.Error -> {
                    // Added inside the when, so on failure SendMessageFailed comes before any
                    // events added below, and the when still yields effect.message as the message
                    // to report.
                    add { ConversationEvent.SendMessageFailed(effect.result.exceptionModel) }
                    effect.message
                }
            }
            // sentMessage is the returned value on success and the local effect.message on error;
            // both go through the same addMapped call.
            addMapped(sentMessage) { message -> ConversationEvent.MessageUpdated(message, effect.conversationId) }
            addMapped(effect.conversation) { conversation -> ConversationEvent.ConversationUpdated(conversation) }
        }

    private fun mapStatusReported(effect: Effect.StatusReported): List<ConversationEvent> =
        mapEvents {
            // Effects that carry no Resource, such as this one, emit exactly one event built
            // straight from their fields.
            add { ConversationEvent.StatusUpdated(effect.status) }
        }

    private fun mapLinkShared(effect: Effect.LinkShared): List<ConversationEvent> =
        mapEvents {
            add { ConversationEvent.LinkReceived(effect.messageText, effect.url) }
        }

    private fun mapActivityReceived(effect: Effect.ActivityReceived): List<ConversationEvent> =
        mapEvents {
            add { ConversationEvent.ActivityChanged(effect.activity) }
            // The activity event comes first, then the conversation is mapped in the same way as
            // in the message mappers.
            addMapped(effect.conversation) { conversation -> ConversationEvent.ConversationUpdated(conversation) }
        }

    private fun mapExceptionRaised(effect: Effect.ExceptionRaised): List<ConversationEvent> =
        mapEvents {
            add { ConversationEvent.ExceptionReceived(effect.ex) }
        }

    private fun mapBatchProcessed(effect: Effect.BatchProcessed): List<ConversationEvent> =
        mapEvents {
            // A successful batch emits nothing; only the error's exceptionModel reaches listeners.
            if (effect.result is Resource.Error) {
                add { ConversationEvent.BatchFailed(effect.result.exceptionModel) }
            }
        }

    private fun mapActionCompleted(effect: Effect.ActionCompleted): List<ConversationEvent> =
        mapEvents {
            // A success is reported without its payload.
            val result = when (effect.result) {
                is Resource.Error -> effect.result
                is Resource.Success -> Resource.Success(Unit)
            }
            add { ConversationEvent.ActionResult(result) }
        }

    private fun mapConversationCreated(effect: Effect.ConversationCreated): List<ConversationEvent> =
        mapEvents {
            // Unlike the update mappers, both outcomes produce an event here, so exactly one event
            // is returned for every result.
            when (effect.result) {
                is Resource.Success -> add { ConversationEvent.ConversationAdded(effect.result.value) }
                is Resource.Error -> add { ConversationEvent.ConversationCreationFailed(effect.result.exceptionModel) }
            }
        }

    private fun mapImageTokenRequested(effect: Effect.ImageTokenRequested): List<ConversationEvent> =
        mapEvents {
            when (effect.result) {
                is Resource.Success -> add { ConversationEvent.ImageTokenReceived(effect.result.value) }
                is Resource.Error -> add { ConversationEvent.ImageTokenFailed(effect.result.exceptionModel) }
            }
        }

    private fun mapConversationRequested(effect: Effect.ConversationRequested): List<ConversationEvent> =
        mapEvents {
            // A successful request reuses ConversationUpdated rather than ConversationAdded,
            // unlike mapConversationCreated, while an error gets its own failure event.
            when (val result = effect.result) {
                is Resource.Success -> add { ConversationEvent.ConversationUpdated(result.value) }
                is Resource.Error -> add { ConversationEvent.ConversationRequestFailed(result.exceptionModel) }
            }
        }

    private fun mapMessageIdRequested(effect: Effect.MessageIdRequested): List<ConversationEvent> =
        mapEvents {
            when (val result = effect.result) {
                is Resource.Success -> add { ConversationEvent.MessageIdReceived(result.value) }
                is Resource.Error -> add { ConversationEvent.MessageIdFailed(result.exceptionModel) }
            }
        }

    private fun mapUserLoaded(effect: Effect.UserLoaded): List<ConversationEvent> =
        mapEvents {
            if (effect.result is Resource.Success) {
                val user = effect.result.value
                // Only a user with exactly one conversation reports it as added.
                if (user.conversations.size == 1) {
                    // For example, a user with conversations [c1] yields ConversationAdded(c1);
                    // zero or two conversations, or an Error result, leave the list empty.
                    add { ConversationEvent.ConversationAdded(user.conversations.first()) }
                }
            }
        }

    private fun mapConversationReplaced(effect: Effect.ConversationReplaced): List<ConversationEvent> =
        mapEvents {
            // Same output as mapConversationChanged: only the conversation, mapped to
            // ConversationUpdated.
            addMapped(effect.conversation) { conversation -> ConversationEvent.ConversationUpdated(conversation) }
        }

    private fun mapMessageFailed(effect: Effect.MessageFailed): List<ConversationEvent> =
        mapEvents {
            // The clientId and the throwable pass through unchanged into ClientMessageFailed.
            add { ConversationEvent.ClientMessageFailed(effect.clientId, effect.throwable) }
        }

    companion object
}
