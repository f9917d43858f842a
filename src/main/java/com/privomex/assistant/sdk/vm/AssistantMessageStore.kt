/*
 * Keeps an ordered, Compose-observable list of chat messages (user messages and assistant turns)
 * and applies streamed server events to it. Most update methods first drop repeated event ids and
 * turn sequences older than the recorded one, then find or create the assistant turn with
 * ensureTurnId and rewrite that entry in place through transformMessage with an immutable copy.
 * Side maps cache list positions, link response ids to turn ids and server or client ids to user
 * messages, and track card revisions, flow sequences and which cards accept actions. Nothing here
 * synchronizes access, and clearAll resets every structure together.
 */
package com.privomex.assistant.sdk.vm

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent
import zenronor.ZenroNorLane
import zenronor.ZenroNorState
import realtime.assistant.StackOperation

internal class AssistantMessageStore {
    /**
     * Only clearAll removes entries; every other update overwrites an entry at its index, which
     * keeps the positions cached in indexById valid.
     */
    val messages = mutableStateListOf<AssistantDisplayMessage>()
    val pendingActions = mutableStateMapOf<String, CardSelection>()
    /**
     * Card id to the enabled flag of its latest content; recordCardAction accepts only cards
     * mapped to true.
     */
    private val cardEnabled = LinkedHashMap<String, Boolean>()
    private val indexById = mutableMapOf<String, Int>()
    private val turnIds = mutableMapOf<String, String>()
    private val userIdByServerId = mutableMapOf<String, String>()
    private val userIdByClientId = mutableMapOf<String, String>()
    /**
     * Every non-blank event id ever seen by isNewEvent; it grows until clearAll.
     */
    private val seenEventIds = mutableSetOf<String>()
    /**
     * Per turn message id, the event ids already applied to its text; resetTurn drops a turn's
     * set.
     */
    private val eventIdsByTurn = mutableMapOf<String, MutableSet<String>>()
    /**
     * Key from cardKey to the highest revision applied; later updates at an equal or lower
     * revision are ignored.
     */
    private val cardRanks = mutableMapOf<String, Int>()
    private val latestTurnSeq = mutableMapOf<String, Long>()
    /**
     * Flow id to the turn sequence of the last stack replace or clear that ran for it.
     */
    private val latestFlowSeq = mutableMapOf<String, Long>()

    fun addUserMessage(
        text: String,
        clientMessageId: String,
        isAudioTranscription: Boolean = false
    ) {
        // confirmUserMessage later finds this local entry through userIdByClientId.
        addOrReplaceMessage(AssistantDisplayMessage.User.create(text, clientMessageId, isAudioTranscription))
    }

    fun addServerUserMessage(
        text: String,
        eventId: String,
        serverMessageId: String,
        isAudioTranscription: Boolean
    ) {
        // The event id is part of the key, so server id "s1" with event "e9" gives "user:s1:e9",
        // and another event for "s1" adds a separate entry.
        val messageId = "user:$serverMessageId:$eventId"
        val msg = AssistantDisplayMessage.User(
            id = messageId,
            message = text,
            clientMessageId = "",
            serverMessageId = serverMessageId,
            isAudioTranscription = isAudioTranscription,
            delivered = true
        )
        addOrReplaceMessage(msg)
        userIdByServerId[serverMessageId] = msg.id
    }

    fun setAssistantText(
        responseId: String,
        fullText: String,
        eventId: String?,
        turnSeq: Long? = null
    ) {
        // isNewEvent runs first, so a stale event still marks its id as seen; a sequence equal to
        // the recorded one passes, e.g. recorded 5 drops 4 and accepts 5.
        if (!isNewEvent(eventId) || isStaleTurn(responseId, turnSeq)) return
        recordTurnSeq(responseId, turnSeq)
        val turnId = ensureTurnId(responseId)
        if (isDuplicateDelta(turnId, eventId)) return
        // Replaces the whole text rather than appending; the cast requires the entry at turnId to
        // be an AssistantTurn.
        transformMessage(turnId) { current ->
            (current as AssistantDisplayMessage.AssistantTurn).copy(text = fullText)
        }
    }

    fun updateDeck(responseId: String, deck: ZenroNorState, eventId: String?) {
        // The deck's own turnSequence drives both the staleness check and the recorded sequence.
        if (!isNewEvent(eventId) || isStaleTurn(responseId, deck.turnSequence)) return
        recordTurnSeq(responseId, deck.turnSequence)
        val turnId = ensureTurnId(responseId)
        transformMessage(turnId) { current ->
            val turn = current as AssistantDisplayMessage.AssistantTurn
            turn.copy(zenroNor = mergeDeck(turn.zenroNor, deck))
        }
    }

    fun updateLane(responseId: String, flowId: String, lane: ZenroNorLane, eventId: String?, turnSeq: Long?) {
        // No check against latestTurnSeq here; the lane is compared with the deck's turnSequence
        // instead, and it is dropped when the turn has no deck or the deck belongs to another
        // flow.
        if (!isNewEvent(eventId)) return
        val turnId = ensureTurnId(responseId)
        transformMessage(turnId) { current ->
            val turn = current as AssistantDisplayMessage.AssistantTurn
            val deck = turn.zenroNor ?: return@transformMessage turn
            if (deck.flowId != flowId) return@transformMessage turn
            val currentSeq = deck.turnSequence
            if (currentSeq != null && turnSeq != null && turnSeq < currentSeq) return@transformMessage turn
            val nextSeq = if (turnSeq == null) currentSeq else if (currentSeq == null) turnSeq else maxOf(currentSeq, turnSeq)
            // A lane with the same categoryId is swapped in at its old position; otherwise it goes
            // last.
            val lanes = if (deck.lanes.any { it.categoryId == lane.categoryId }) {
                deck.lanes.map { existing -> if (existing.categoryId == lane.categoryId) lane else existing }
            } else {
                deck.lanes + lane
            }
            // Recorded inside the transform, so the sequence is stored only when the lane is
            // applied.
            recordTurnSeq(responseId, turnSeq)
            turn.copy(
                zenroNor = deck.copy(
                    lanes = lanes,
                    turnSequence = nextSeq,
                    loadMoreLabel = deck.loadMoreLabel
                )
            )
        }
    }

    fun upsertCard(responseId: String, card: RtaUiContentCardEvent, eventId: String?, placeAboveText: Boolean = false) {
        if (!isNewEvent(eventId) || isStaleTurn(responseId, card.turnSequence)) return
        recordTurnSeq(responseId, card.turnSequence)
        val key = cardKey(card.flowId, responseId, card.id)
        // A missing revision ranks 0, so a second revisionless update of the same card is dropped
        // because 0 <= 0.
        val rank = card.revision ?: 0
        val current = cardRanks[key]
        if (current != null && rank <= current) return
        cardRanks[key] = rank
        val turnId = ensureTurnId(responseId)
        transformMessage(turnId) { current ->
            val turn = current as AssistantDisplayMessage.AssistantTurn
            val index = turn.cards.indexOfFirst { it.id == card.id }
            // Enabled state follows the newest accepted content, even for a card already in the
            // list.
            cardEnabled[card.id] = card.content.enabled
            // An existing card moves to the front and a new one is prepended, so the newest card
            // is always first.
            val nextCards = if (index >= 0) {
                val list = turn.cards.toMutableList()
                list.removeAt(index)
                list.add(0, card)
                list
            } else if (placeAboveText) {
                listOf(card) + turn.cards
            } else {
                listOf(card) + turn.cards
            }
            // cardsFirst is true only when no text had arrived when this card was applied.
            turn.copy(cards = nextCards, cardsFirst = turn.text.isEmpty())
        }
    }

    fun appendAssistantDelta(
        responseId: String,
        delta: String,
        eventId: String?,
        turnSeq: Long? = null
    ) {
        if (!isNewEvent(eventId) || isStaleTurn(responseId, turnSeq)) return
        recordTurnSeq(responseId, turnSeq)
        val turnId = ensureTurnId(responseId)
        if (isDuplicateDelta(turnId, eventId)) return
        transformMessage(turnId) { current ->
            val turn = current as AssistantDisplayMessage.AssistantTurn
            // Appends the delta, so each chunk must be applied exactly once; event id checks above
            // guard that.
            turn.copy(text = turn.text + delta)
        }
    }

    fun applyOverlay(
        ui: RtaUiContentCardEvent?,
        overlayOperation: StackOperation?,
        responseId: String,
        flowId: String,
        eventId: String,
        turnSeq: Long?
    ) {
        if (responseId.isBlank()) return
        val latestSeq = latestFlowSeq[flowId]
        // Once a flow has been replaced or cleared at sequence N, any overlay for it at N or lower
        // is dropped, including plain upserts.
        if (turnSeq != null && latestSeq != null && turnSeq <= latestSeq) return
        if (isStaleTurn(responseId, turnSeq)) return
        recordTurnSeq(responseId, turnSeq)

        // A missing operation is treated as UPSERT.
        when (overlayOperation ?: StackOperation.UPSERT) {
            // Removes this flow's cards from every turn, not only this response, and leaves
            // latestFlowSeq unchanged.
            StackOperation.CLEAR_STACK -> removeFlowCards(flowId)
            StackOperation.REPLACE_STACK -> {
                val flowSeq = latestFlowSeq[flowId]
                // Clears when neither sequence is known or the incoming one is newer; with flowSeq
                // 4 and turnSeq null, nothing is cleared but the card is still upserted.
                if (turnSeq == null && flowSeq == null || (turnSeq != null && (flowSeq == null || turnSeq > flowSeq))) {
                    clearFlowCards(responseId, flowId, eventId)
                    turnSeq?.let { latestFlowSeq[flowId] = it }
                }
                // upsertCard does its own event id and revision checks, using the card's
                // turnSequence rather than turnSeq.
                ui?.let { upsertCard(responseId, it, eventId) }
            }
            StackOperation.CLEAR_STACK_CONTENTS -> {
                val flowSeq = latestFlowSeq[flowId]
                if (turnSeq == null && flowSeq == null || (turnSeq != null && (flowSeq == null || turnSeq > flowSeq))) {
                    clearFlowCards(responseId, flowId, eventId)
                    turnSeq?.let { latestFlowSeq[flowId] = it }
                }
                ui?.let { upsertCard(responseId, it, eventId) }
            }
            StackOperation.UPSERT -> {
                ui?.let { upsertCard(responseId, it, eventId) }
            }
        }
    }

    fun confirmUserMessage(
        clientMessageId: String,
        serverMessageId: String,
        eventId: String?,
        isAudioTranscription: Boolean
    ) {
        if (!isNewEvent(eventId)) return
        // Falls back to "user:" plus the client id when no local entry was registered.
        val localId = userIdByClientId[clientMessageId] ?: "user:$clientMessageId"
        val serverId = "user:$serverMessageId"
        val existingId = userIdByServerId[serverMessageId]
        // The server id is already linked to an entry, so only delivery is marked.
        if (existingId != null) {
            transformMessage(existingId) { current ->
                (current as AssistantDisplayMessage.User).copy(serverMessageId = serverMessageId, delivered = true)
            }
            return
        }
        // Renames the local entry in place to the server-based id; replaceMessage updates only
        // indexById, hence the two map writes below.
        if (indexById[localId] != null) {
            replaceMessage(localId, serverId) { current ->
                (current as AssistantDisplayMessage.User).copy(
                    id = serverId,
                    serverMessageId = serverMessageId,
                    delivered = true
                )
            }
            userIdByServerId[serverMessageId] = serverId
            userIdByClientId[clientMessageId] = serverId
            return
        }
        // Neither id is known, so a delivered placeholder with empty text is added.
        addOrReplaceMessage(
            AssistantDisplayMessage.User(
                id = serverId,
                message = "",
                clientMessageId = clientMessageId,
                serverMessageId = serverMessageId,
                isAudioTranscription = isAudioTranscription,
                delivered = true
            )
        )
    }

    fun resetTurn(responseId: String, eventId: String?) {
        if (!isNewEvent(eventId)) return
        // Creates an empty turn if none exists, then forgets its applied deltas and ends
        // streaming.
        val turnId = ensureTurnId(responseId)
        eventIdsByTurn.remove(turnId)
        transformMessage(turnId) { current ->
            val turn = current as AssistantDisplayMessage.AssistantTurn
            if (!turn.isStreaming) {
                turn
            } else {
                turn.copy(isStreaming = false)
            }
        }
    }

    fun clearAll() {
        messages.clear()
        indexById.clear()
        turnIds.clear()
        userIdByServerId.clear()
        userIdByClientId.clear()
        seenEventIds.clear()
        eventIdsByTurn.clear()
        cardRanks.clear()
        latestTurnSeq.clear()
        latestFlowSeq.clear()
        pendingActions.clear()
        cardEnabled.clear()
    }

    fun recordCardAction(cardId: String, actionId: String, itemTitle: String?) {
        // Unknown or disabled cards are ignored; a later selection for the same card overwrites
        // the earlier one.
        if (cardEnabled[cardId] != true) return
        pendingActions[cardId] = CardSelection(actionId = actionId, itemTitle = itemTitle)
    }

    /**
     * Appends a new id or overwrites in place, then refreshes the lookup maps from the message's
     * contents.
     */
    fun addOrReplaceMessage(msg: AssistantDisplayMessage) {
        val index = indexById[msg.id]
        if (index == null) {
            messages.add(msg)
            indexById[msg.id] = messages.lastIndex
        } else {
            messages[index] = msg
        }
        if (msg is AssistantDisplayMessage.AssistantTurn) {
            turnIds[msg.responseId] = msg.id
            msg.cards.forEach { card ->
                cardEnabled[card.id] = card.content.enabled
            }
        }
        if (msg is AssistantDisplayMessage.User) {
            msg.serverMessageId?.let { userIdByServerId[it] = msg.id }
            userIdByClientId[msg.clientMessageId] = msg.id
        }
    }

    fun transformMessage(
        id: String,
        transform: (AssistantDisplayMessage) -> AssistantDisplayMessage
    ) {
        val cached = indexById[id]
        // A cache miss falls back to a linear scan and caches the found position.
        val index = cached ?: messages.indexOfFirst { it.id == id }.also { if (it >= 0) indexById[id] = it }
        // An unknown id is a no-op, so updates for a missing message are silently lost.
        if (index == -1) return
        val updated = transform(messages[index])
        messages[index] = updated
        // If the transform changes the id, the new id is mapped too; the old mapping stays.
        indexById[updated.id] = index
        if (updated is AssistantDisplayMessage.AssistantTurn) {
            turnIds[updated.responseId] = updated.id
        }
        if (updated is AssistantDisplayMessage.User) {
            updated.serverMessageId?.let { userIdByServerId[it] = updated.id }
            userIdByClientId[updated.clientMessageId] = updated.id
        }
    }

    fun replaceMessage(
        oldId: String,
        newId: String,
        transform: (AssistantDisplayMessage) -> AssistantDisplayMessage
    ) {
        if (oldId == newId) return
        val cached = indexById.remove(oldId)
        // A cached position is used only after checking that the entry there still has oldId.
        val index = if (cached != null && cached in messages.indices && messages[cached].id == oldId) {
            cached
        } else {
            messages.indexOfFirst { it.id == oldId }
        }
        if (index == -1) return
        val updated = transform(messages[index])
        messages[index] = updated
        indexById[newId] = index
    }

    /**
     * Affects only this response's turn; dropping the ranks lets re-sent cards of the flow be
     * accepted at any revision. cardEnabled and pendingActions are left as they are.
     */
    fun clearFlowCards(responseId: String, flowId: String, eventId: String?) {
        val turnId = ensureTurnId(responseId)
        transformMessage(turnId) { current ->
            val turn = current as AssistantDisplayMessage.AssistantTurn
            val nextCards = turn.cards.filterNot { it.flowId == flowId }
            turn.cards.filter { it.flowId == flowId }.forEach { cardRanks.remove(cardKey(flowId, responseId, it.id)) }
            if (nextCards.size == turn.cards.size) {
                turn
            } else {
                turn.copy(cards = nextCards)
            }
        }
    }

    /**
     * Scans every message and also drops enabled flags and pending selections of the removed
     * cards.
     */
    private fun removeFlowCards(flowId: String) {
        val removedIds = mutableListOf<String>()
        for (i in messages.indices) {
            val msg = messages[i]
            if (msg is AssistantDisplayMessage.AssistantTurn && msg.cards.any { it.flowId == flowId }) {
                val nextCards = msg.cards.filterNot { it.flowId == flowId }
                removedIds.addAll(msg.cards.filter { it.flowId == flowId }.map { it.id })
                msg.cards.filter { it.flowId == flowId }.forEach { cardRanks.remove(cardKey(flowId, msg.responseId, it.id)) }
                messages[i] = msg.copy(cards = nextCards)
            }
        }
        removedIds.forEach {
            cardEnabled.remove(it)
            pendingActions.remove(it)
        }
    }

    fun ensureTurnId(responseId: String): String {
        // Response "r1" maps to "assistant:r1"; an unknown response gets an empty turn appended at
        // the end.
        turnIds[responseId]?.let { return it }
        val turnId = assistantTurnId(responseId)
        addOrReplaceMessage(AssistantDisplayMessage.AssistantTurn(turnId, responseId))
        return turnId
    }

    private fun assistantTurnId(responseId: String): String {
        return "assistant:$responseId"
    }

    private fun isNewEvent(eventId: String?): Boolean {
        // Null or blank ids always count as new; others count as new only the first time Set.add
        // accepts them.
        if (eventId.isNullOrBlank()) return true
        return seenEventIds.add(eventId)
    }

    private fun isStaleTurn(responseId: String, turnSeq: Long?): Boolean {
        if (turnSeq == null) return false
        val latest = latestTurnSeq[responseId] ?: return false
        // Strictly older only; an equal sequence is not stale.
        return turnSeq < latest
    }

    private fun recordTurnSeq(responseId: String, turnSeq: Long?) {
        if (turnSeq == null) return
        val current = latestTurnSeq[responseId]
        if (current == null || turnSeq > current) {
            latestTurnSeq[responseId] = turnSeq
        }
    }

    private fun isDuplicateDelta(turnId: String, eventId: String?): Boolean {
        if (eventId.isNullOrBlank()) return false
        val ids = eventIdsByTurn.getOrPut(turnId) { mutableSetOf() }
        // True when this turn has already applied the event id; otherwise records it.
        return !ids.add(eventId)
    }

    private fun mergeDeck(current: ZenroNorState?, incoming: ZenroNorState): ZenroNorState {
        // A deck for another flow or response replaces the current one entirely.
        if (current == null || current.flowId != incoming.flowId || current.responseId != incoming.responseId) {
            return incoming
        }
        // Lanes merge by categoryId: existing order is kept, incoming lanes overwrite matches and
        // new ones are appended; the load-more label falls back to the current one when the
        // incoming label is null.
        val merged = LinkedHashMap<String, ZenroNorLane>()
        current.lanes.forEach { merged[it.categoryId] = it }
        incoming.lanes.forEach { merged[it.categoryId] = it }
        return incoming.copy(
            lanes = merged.values.toList(),
            loadMoreLabel = incoming.loadMoreLabel ?: current.loadMoreLabel
        )
    }

    private fun cardKey(flowId: String?, responseId: String?, cardId: String): String {
        // Null parts become "_", so flow null, response "r1" and card "c2" give "_:r1:c2".
        val flow = flowId ?: "_"
        val resp = responseId ?: "_"
        return "$flow:$resp:$cardId"
    }
}
