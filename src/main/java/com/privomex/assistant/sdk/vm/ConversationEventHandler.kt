/*
 * Turns each server conversation event into changes to the message store, the session state, the
 * flow stack and the UI callbacks, and builds UI content cards from raw card JSON. Cards arriving
 * one at a time are queued in an overlay batcher, and that queue is flushed before overlay
 * controls, response ends and card effects are applied, so those later steps act on cards already
 * handed on. Deck and lane events skip the batcher and go straight to the store and the flow
 * stack. A busy flag, set for the span of a history replay, stops response ends from putting the
 * session back to Idle. Reasoning text is built up in per-item buffers held in the session state.
 */
package com.privomex.assistant.sdk.vm

import com.privomex.assistant.sdk.clients.realtime.model.events.server.ConversationEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiCardEffectEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiChangeColorEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiEmoteEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiLinkBasket
import com.privomex.assistant.sdk.realtime.uievents.RtaUiSentimentDetectedEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiSessionCreatedEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiSoundEffectEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiWorkingCompleteEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiWorkingEvent
import com.privomex.assistant.sdk.realtime.uievents.ConnectionErrorEvent
import com.privomex.assistant.sdk.status.ClientBasketInfo
import kotlinx.coroutines.CoroutineScope
import zenronor.FlowStackStore
import zenronor.ZenroNorLane
import zenronor.ZenroNorState
import realtime.assistant.toTranscriptDeltaUiEvent
import realtime.assistant.toTranscriptDoneUiEvent
import realtime.assistant.RtaUiErrorDetails
import realtime.assistant.StackOperation
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardAction
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardHeader
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.ContentList
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Routes incoming [ConversationEvent]s to the message store, the session state,
 * the flow stack and the UI event callbacks.
 * 
 * Overlay card operations are buffered through [CardOverlayBatcher].
 */
internal class ConversationEventHandler(
    private val messageStore: AssistantMessageStore,
    private val sessionContext: ConversationSessionState,
    private val flowManager: FlowStackStore,
    private val onBasketCountChange: (Int) -> Unit,
    private val onBasketInfoChanged: (ClientBasketInfo) -> Unit,
    private val persistSessionId: (String) -> Unit,
    private val emitRtaUiEvent: (RtaUiEvent) -> Unit,
    private val saveSessionId: (String) -> Unit,
    private val onEldaTorSceneBootstrap: (ConversationEvent.EldaTorSceneBootstrapEvent) -> Unit,
    private val onEldaTorSceneChunk: (ConversationEvent.EldaTorSceneChunkEvent) -> Unit,
    private val scope: CoroutineScope
) {
    
    // Overlay batching helper
    private val overlayHandler = CardOverlayBatcher(
        scope = scope,
        flowManager = flowManager,
        messageStore = messageStore
    )

  /**
   * Handles one event synchronously against shared state, so events must be passed in arrival
   * order; a delta handled before its BeginResponseEvent still works because each delta calls
   * ensureTurnId itself.
   */
  suspend fun handle(event: ConversationEvent) {
        // Used as a statement over the event type, with one branch per event; branches that only
        // return Unit consume the event with no effect.
        when (event) {
            is ConversationEvent.SessionCreatedEvent -> {
                // The new session id is kept in the session state and also handed to both
                // callbacks before any UI event is emitted.
                sessionContext.sessionId = event.sessionId
                saveSessionId(event.sessionId)
                persistSessionId(event.sessionId)
                // The session state carries the raw event so observers can read its fields.
                sessionContext.state.value = SessionState.Event(event)
                // The UI event copies the gradient colours and metadata and uses the session id as
                // the chat id.
                emitRtaUiEvent(
                    RtaUiSessionCreatedEvent(
                        chatId = event.sessionId,
                        gradStart = event.gradStart,
                        gradMid = event.gradMid,
                        gradEnd = event.gradEnd,
                        metadata = event.metadata,
                    ),
                )
            }
            is ConversationEvent.HistoryReplayBegin -> {
                // Replay rebuilds the conversation from scratch, so existing messages and the flow
                // stack are dropped before replayed items arrive.
                messageStore.clearAll()
                flowManager.reset()
                // busy stays true until HistoryReplayEnd; while it is set, EndResponseEvent leaves
                // the state alone instead of going to Idle.
                sessionContext.busy.value = true
                sessionContext.state.value = SessionState.Idle
            }
            is ConversationEvent.HistoryUserMessageEvent -> {
                // A replayed message with no client id uses its server id as the event id as well.
                messageStore.addServerUserMessage(
                    serverMessageId = event.serverId,
                    text = event.text,
                    eventId = event.clientId ?: event.serverId,
                    isAudioTranscription = false
                )
            }
            is ConversationEvent.HistoryCardActionInvokedEvent -> {
                // Replayed card actions carry no item title, so null is recorded.
                messageStore.recordCardAction(
                    cardId = event.cardId,
                    actionId = event.actionId,
                    itemTitle = null
                )
            }
            is ConversationEvent.HistoryReplayEnd -> {
                // Clears the replay flag, but the state changes to Idle only when the replay left
                // at least one message; with none, the state set at replay begin is kept.
                sessionContext.busy.value = false
                if (messageStore.messages.isNotEmpty()) {
                    sessionContext.state.value = SessionState.Idle
                }
            }
            is ConversationEvent.UserMessageAcceptedEvent -> {
                // Links the locally sent message to the id the server gave it; no event id is
                // passed.
                messageStore.confirmUserMessage(
                    clientMessageId = event.clientId,
                    serverMessageId = event.serverId,
                    eventId = null,
                    isAudioTranscription = false
                )
            }
            is ConversationEvent.ConversationItemInputAudioTranscriptionCompletedEvent -> {
                // A finished voice transcription becomes a user message keyed by the response id,
                // marked as audio.
                messageStore.addServerUserMessage(
                    eventId = event.clientId,
                    text = event.text,
                    serverMessageId = event.responseId,
                    isAudioTranscription = true
                )
                // The turn is reset after the user message is added, whether transcription
                // succeeded or failed.
                messageStore.resetTurn(responseId = event.responseId, eventId = null)
            }
            is ConversationEvent.ConversationItemInputAudioTranscriptionFailedEvent -> {
                // On failure the error message text is stored as the user message text, so the
                // failed attempt still shows in the conversation.
                messageStore.addServerUserMessage(
                    text = event.error.message,
                    serverMessageId = event.responseId,
                    eventId = event.clientId,
                    isAudioTranscription = true
                )
                messageStore.resetTurn(responseId = event.responseId, eventId = null)
            }
            is ConversationEvent.BeginResponseEvent -> {
                // The response id is remembered in the session state before the turn is created
                // for it.
                sessionContext.responseId = event.responseId
                sessionContext.state.value = SessionState.Working
                // ensureTurnId is also called by every delta branch, so calling it again for the
                // same response id must be harmless.
                messageStore.ensureTurnId(event.responseId)
            }
            is ConversationEvent.ResponseAudioTranscriptDeltaEvent -> {
                messageStore.ensureTurnId(event.responseId)
                // Voice transcript deltas are added to the assistant message under their own event
                // id, and the same delta is also sent to the UI.
                messageStore.appendAssistantDelta(
                    responseId = event.responseId,
                    eventId = event.eventId,
                    delta = event.delta
                )
                emitRtaUiEvent(event.toTranscriptDeltaUiEvent())
            }
            is ConversationEvent.ResponseAudioTranscriptDoneEvent -> {
                // The done event only reaches the UI; the stored assistant text is not replaced
                // here, unlike TextDoneEvent.
                emitRtaUiEvent(event.toTranscriptDoneUiEvent())
            }
            is ConversationEvent.TextDeltaEvent -> {
                messageStore.ensureTurnId(event.responseId)
                // Text deltas are appended with no event id, so they build onto the response's
                // message as a whole.
                messageStore.appendAssistantDelta(
                    responseId = event.responseId,
                    eventId = null,
                    delta = event.delta
                )
                // Any state other than Working is overwritten, so a text delta during a Working
                // response does not reassign it.
                if (sessionContext.state.value !is SessionState.Working) {
                    sessionContext.state.value = SessionState.Working
                }
            }
            is ConversationEvent.ReasoningTextDeltaEvent -> {
                // Reasoning text is buffered per item id; the first delta of an item starts from
                // empty text.
                val buffer = sessionContext.reasoningBuffers.getOrPut(event.itemId) {
                    ReasoningBuffer(text = "", clearOnNextUpdate = false)
                }
                // Worked example: deltas "Th" then "ink" yield "Th" then "Think"; once
                // ReasoningTextDoneEvent sets clearOnNextUpdate, a next delta "New" starts over as
                // "New" instead of "ThinkNew".
                val nextText = if (buffer.clearOnNextUpdate) event.delta else buffer.text + event.delta
                // The flag is cleared after use, so only the first delta after a done event
                // replaces the text.
                sessionContext.reasoningBuffers[event.itemId] = buffer.copy(
                    text = nextText,
                    clearOnNextUpdate = false
                )
                // The state carries a copy of the event whose delta is the whole text so far, not
                // just the new piece.
                sessionContext.state.value = SessionState.Event(event.copy(delta = nextText))
            }
            is ConversationEvent.TextDoneEvent -> {
                // The complete text replaces whatever the deltas built up for this response.
                messageStore.setAssistantText(
                    responseId = event.responseId,
                    eventId = null,
                    fullText = event.text
                )
                sessionContext.state.value = SessionState.Event(event)
            }
            is ConversationEvent.ReasoningTextDoneEvent -> {
                // Nothing happens for an item with no buffer; otherwise its text is kept but
                // marked to be replaced by the next delta.
                sessionContext.reasoningBuffers[event.itemId]?.let { buffer ->
                    sessionContext.reasoningBuffers[event.itemId] = buffer.copy(clearOnNextUpdate = true)
                }
            }
            is ConversationEvent.ContentCardEvent -> {
                // A card may come without overlay control, so every overlay field below is read
                // null-safely.
                val overlay = event.overlayControl
                // A missing overlay or a missing operation counts as UPSERT; each server operation
                // maps to the stack operation of the same name.
                val operation = when (overlay?.operation) {
                    null -> StackOperation.UPSERT
                    ConversationEvent.OverlayOperation.UPSERT -> StackOperation.UPSERT
                    ConversationEvent.OverlayOperation.CLEAR_STACK -> StackOperation.CLEAR_STACK
                    ConversationEvent.OverlayOperation.CLEAR_STACK_CONTENTS -> StackOperation.CLEAR_STACK_CONTENTS
                    ConversationEvent.OverlayOperation.REPLACE_STACK -> StackOperation.REPLACE_STACK
                }
                // The UI card is built once and used both as the payload of the queued op and for
                // its flow id.
                val rtaEvent = contentCardUi(
                    cardId = event.cardId,
                    cardType = event.cardType,
                    responseId = event.responseId,
                    credits = event.credits,
                    data = event.data,
                    flowId = overlay?.flowId,
                    operation = operation,
                    turnSequence = overlay?.turnSequence,
                    actions = event.actions,
                )
                val sequence = overlay?.turnSequence
                // The op gets the flow id "default" when the card has none and an event id of item
                // id and card id joined by a colon, for example "item7:card3".
                val op = BufferedOverlayOp(
                    ui = rtaEvent,
                    overlayOperation = operation,
                    responseId = event.responseId,
                    flowId = rtaEvent.flowId ?: "default",
                    eventId = "${event.itemId}:${event.cardId}",
                    turnSeq = sequence,
                    ttlMs = overlay?.ttlMs,
                )
                // The card is queued, not applied; it reaches the flow stack when the batcher
                // flushes, which this handler forces before overlay controls, response ends and
                // card effects.
                overlayHandler.enqueue(op)
            }
            is ConversationEvent.ContentZenroNorEvent -> {
                // Decks with no flow id go under "default", the same key single cards use.
                val deckId = event.overlayControl.flowId
                    ?: "default"
                // Every card in every lane is built as an UPSERT with the deck's flow id and turn
                // sequence, whatever the card's own data says.
                val zenroNor = ZenroNorState(
                    flowId = deckId,
                    lanes = event.lanes.map { lane ->
                        ZenroNorLane(
                            categoryId = lane.categoryId,
                            displayName = lane.displayName,
                            cards = lane.cards.map { card ->
                                contentCardUi(
                                    cardId = card.cardId,
                                    cardType = card.cardType,
                                    responseId = event.responseId,
                                    credits = card.credits,
                                    data = card.data,
                                    flowId = deckId,
                                    operation = StackOperation.UPSERT,
                                    turnSequence = event.overlayControl.turnSequence,
                                    actions = card.actions,
                                )
                            },
                            hasMore = lane.hasMore,
                            nextCursor = lane.nextCursor,
                        )
                    },
                    responseId = event.responseId,
                    turnSequence = event.overlayControl.turnSequence,
                    hasMore = event.hasMore,
                    nextCursor = event.nextCursor,
                    loadMoreLabel = event.loadMoreLabel,
                )

                // The deck is stored twice, in the message store under the response and turn ids
                // and in the flow stack under the deck id; the batcher is skipped.
                messageStore.updateDeck(event.responseId, zenroNor, event.turnId)
                flowManager.setDeck(deckId, zenroNor)
            }
            is ConversationEvent.ContentZenroNorUpdateEvent -> {
                // Falls back to the "default" flow id, like the full deck branch, so an update
                // finds a deck set without a flow id.
                val deckId = event.overlayControl.flowId
                    ?: "default"
                // Only one lane is rebuilt, with the same UPSERT and turn sequence rules as a full
                // deck.
                val update = ZenroNorLane(
                    categoryId = event.lane.categoryId,
                    displayName = event.lane.displayName,
                    cards = event.lane.cards.map { card ->
                        contentCardUi(
                            cardId = card.cardId,
                            cardType = card.cardType,
                            responseId = event.responseId,
                            credits = card.credits,
                            data = card.data,
                            flowId = deckId,
                            operation = StackOperation.UPSERT,
                            turnSequence = event.overlayControl.turnSequence,
                            actions = card.actions,
                        )
                    },
                    hasMore = event.lane.hasMore,
                    nextCursor = event.lane.nextCursor,
                )

                // The lane update goes to the message store and then to the flow stack, both with
                // the turn sequence of the overlay.
                messageStore.updateLane(
                    responseId = event.responseId,
                    flowId = deckId,
                    lane = update,
                    eventId = null,
                    turnSeq = event.overlayControl.turnSequence
                )
                flowManager.updateLane(deckId, update, event.overlayControl.turnSequence)
            }
            is ConversationEvent.OverlayControlEvent -> {
                // Queued cards are flushed first so the overlay control acts on a stack that
                // already holds them.
                overlayHandler.flushPending()
                // A control with no flow id targets the "default" stack.
                val flowId = event.overlayControl.flowId ?: "default"
                flowManager.applyOverlay(
                    overlay = event.overlayControl,
                    flowId = flowId,
                    responseId = event.responseId
                )
            }
            is ConversationEvent.EndResponseEvent -> {
                // Queued cards are flushed before the turn is reset, so cards from this response
                // are not left queued after it ends.
                overlayHandler.flushPending()
                messageStore.resetTurn(event.turnId, event.responseId)
                // Drops the reasoning buffer stored under this turn id.
                sessionContext.reasoningBuffers.remove(event.turnId)
                // During a history replay busy is true, so replayed response ends do not set Idle;
                // HistoryReplayEnd decides the state then.
                if (!sessionContext.busy.value) {
                    sessionContext.state.value = SessionState.Idle
                }
            }
            is ConversationEvent.CallStateEvent -> {
                // Call state changes are passed to observers as the raw event.
                sessionContext.state.value = SessionState.Event(event)
            }
            is ConversationEvent.BasketStatusClearedEvent -> {
                // A cleared basket only resets the count to zero; the basket info callback is not
                // called.
                onBasketCountChange(0)
            }
            is ConversationEvent.BasketStatusSnapshotEvent -> {
                // Snapshot and update events are handled the same way: the count goes out first,
                // then the full basket info.
                onBasketCountChange(event.itemCount)
                // The basket info copies the event's fields one by one, with the item count also
                // sent alone above.
                onBasketInfoChanged(
                    ClientBasketInfo(
                        basketId = event.basketId,
                        restaurantSeoName = event.restaurantSeoName,
                        menuGroupId = event.menuGroupId,
                        serviceType = event.serviceType,
                        total = event.total,
                        subTotal = event.subTotal,
                        itemCount = event.itemCount
                    )
                )
            }
            is ConversationEvent.BasketStatusUpdatedEvent -> {
                // Same two callbacks in the same order as the snapshot branch.
                onBasketCountChange(event.itemCount)
                onBasketInfoChanged(
                    ClientBasketInfo(
                        basketId = event.basketId,
                        restaurantSeoName = event.restaurantSeoName,
                        menuGroupId = event.menuGroupId,
                        serviceType = event.serviceType,
                        total = event.total,
                        subTotal = event.subTotal,
                        itemCount = event.itemCount
                    )
                )
            }
            is ConversationEvent.ChangeColorEvent -> {
                // Colour changes go straight to the UI.
                emitRtaUiEvent(RtaUiChangeColorEvent(start = event.start, mid = event.mid, end = event.end))
            }
            is ConversationEvent.ConversationItemInputAudioTranscriptionDeltaEvent -> {
                // Input transcription deltas have no effect here; only the completed or failed
                // transcription is stored.
                Unit
            }
            is ConversationEvent.EmoteEvent -> {
                emitRtaUiEvent(RtaUiEmoteEvent(entityEmote = event.emote))
            }
            is ConversationEvent.ErrorEvent -> {
                // A missing error code is replaced with an empty string so the UI error details
                // always hold a non-null code.
                emitRtaUiEvent(
                    ConnectionErrorEvent(
                        jetEvent = RtaUiErrorDetails(
                            type = event.error.type,
                            code = event.error.code ?: "",
                            message = event.error.message,
                        ),
                    ),
                )
            }
            is ConversationEvent.InputAudioBufferSpeechStartedEvent -> {
                // Speech start, audio deltas, audio done and unknown events below have no effect
                // here.
                Unit
            }
            is ConversationEvent.LinkBasketEvent -> {
                // The basket link event has no fields, so a single shared UI event is emitted.
                emitRtaUiEvent(RtaUiLinkBasket)
            }
            is ConversationEvent.ResponseAudioDeltaEvent -> {
                Unit
            }
            is ConversationEvent.ResponseAudioDoneEvent -> {
                Unit
            }
            is ConversationEvent.SentimentDetectedEvent -> {
                emitRtaUiEvent(RtaUiSentimentDetectedEvent(sentiment = event.sentiment, color = event.color))
            }
            is ConversationEvent.UnknownEvent -> {
                Unit
            }
            is ConversationEvent.WorkingCompleteEvent -> {
                emitRtaUiEvent(RtaUiWorkingCompleteEvent)
            }
            is ConversationEvent.WorkingEvent -> {
                // The working step count is passed on as is.
                emitRtaUiEvent(RtaUiWorkingEvent(stepCount = event.stepCount))
            }
            is ConversationEvent.EldaTorSceneBootstrapEvent -> {
                // Scene bootstrap and chunk events are passed whole to their callbacks.
                onEldaTorSceneBootstrap(event)
            }
            is ConversationEvent.EldaTorSceneChunkEvent -> {
                onEldaTorSceneChunk(event)
            }
            is ConversationEvent.EldaTorSceneActivateEvent -> {
                // Scene activate, clear and layer visibility events have no effect here.
                Unit
            }
            is ConversationEvent.EldaTorSceneClearEvent -> {
                Unit
            }
            is ConversationEvent.EldaTorLayerVisibilityEvent -> {
                Unit
            }
            is ConversationEvent.CardEffectEvent.Pulse -> {
                // Each card effect flushes queued cards first so the card it targets has already
                // been handed on before the effect reaches the UI.
                overlayHandler.flushPending()
                // The event's item id becomes the UI event id; the time-to-live and pulse count
                // are copied.
                emitRtaUiEvent(
                    RtaUiCardEffectEvent.Pulse(
                        responseId = event.responseId,
                        eventId = event.itemId,
                        cardId = event.cardId,
                        ttlMs = event.ttlMs,
                        times = event.times,
                    ),
                )
            }
            is ConversationEvent.CardEffectEvent.Badge -> {
                overlayHandler.flushPending()
                // Badge text, colour and alpha are copied unchanged.
                emitRtaUiEvent(
                    RtaUiCardEffectEvent.Badge(
                        responseId = event.responseId,
                        eventId = event.itemId,
                        cardId = event.cardId,
                        ttlMs = event.ttlMs,
                        text = event.text,
                        color = event.color,
                        alpha = event.alpha,
                    ),
                )
            }
            is ConversationEvent.CardEffectEvent.Progress -> {
                overlayHandler.flushPending()
                // Progress carries a token, a label, a determinate flag and a value meant to run
                // from 0 to 1, all copied unchanged.
                emitRtaUiEvent(
                    RtaUiCardEffectEvent.Progress(
                        responseId = event.responseId,
                        eventId = event.itemId,
                        cardId = event.cardId,
                        ttlMs = event.ttlMs,
                        token = event.token,
                        label = event.label,
                        determinate = event.determinate,
                        progress0to1 = event.progress0to1,
                    ),
                )
            }
            is ConversationEvent.SoundEffectEvent -> {
                // The event's name field becomes the sound name; volume, pan, rate and cooldown
                // are copied.
                emitRtaUiEvent(
                    RtaUiSoundEffectEvent(
                        soundName = event.name,
                        volume = event.volume,
                        pan = event.pan,
                        rate = event.rate,
                        cooldownMs = event.cooldownMs,
                    ),
                )
            }
        }
    }
}

/**
 * Unknown keys in header or content JSON are ignored and input values are coerced where the JSON
 * does not fit the target field, so extra server fields do not make decoding fail.
 */
private val cardJson = Json { ignoreUnknownKeys = true; coerceInputValues = true }

/**
 * The UI card of a server card: its [data] holds the card's header and content as the server
 * lays them out ("header", "content"); a card without them gets a header from its "title" or
 * "name" (its "cuisines" as the subtitle, else its [credits]) and no list items.
 */
private fun contentCardUi(
    cardId: String,
    cardType: String,
    responseId: String,
    credits: String?,
    data: JsonObject,
    flowId: String?,
    operation: StackOperation,
    turnSequence: Long?,
    actions: List<CardAction>,
): RtaUiContentCardEvent {
    // A "header" object that fails to decode is treated as absent. The fallback takes "title"
    // before "name", so a non-primitive title gives the card type, not the name. Example:
    // {"name":"Pizza Place","cuisines":["Italian","Pizza"]} gives title "Pizza Place" and subtitle
    // "Italian, Pizza". Non-primitive cuisine entries are skipped, and with no cuisines array the
    // subtitle is the credits.
    val header = (data["header"] as? JsonObject)?.let { runCatching { cardJson.decodeFromJsonElement(CardHeader.serializer(), it) }.getOrNull() }
        ?: CardHeader(
            title = ((data["title"] ?: data["name"]) as? JsonPrimitive)?.content ?: cardType,
            subtitle = (data["cuisines"] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.content }?.joinToString(", ") ?: credits,
        )
    // A missing or undecodable "content" object gives an empty item list, never null.
    val content = (data["content"] as? JsonObject)?.let { runCatching { cardJson.decodeFromJsonElement(ContentList.serializer(), it) }.getOrNull() }
        ?: ContentList(items = emptyList())
    // The card's id, response, flow id, operation, turn sequence and actions pass through
    // unchanged; only header and content come from the JSON.
    return RtaUiContentCardEvent(
        id = cardId,
        responseId = responseId,
        header = header,
        content = content,
        flowId = flowId,
        overlayOperation = operation,
        turnSequence = turnSequence,
        actions = actions,
    )
}
