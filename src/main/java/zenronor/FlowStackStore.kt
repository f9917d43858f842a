/*
 * Keeps the card stacks and decks of each flow in the current turn, and publishes them as an
 * immutable ActiveTurnUi through a StateFlow. Overlay and content-card events are routed by their
 * stack operation into replace, clear, remove or upsert steps. These steps change the private
 * stacks map and activeFlowId, then call publish. publish emits a fresh snapshot of every stack,
 * but while beginBatch/endBatch nesting is open it only marks the state dirty, so the batch's
 * changes reach collectors as one emission. Stale input is dropped by turn sequence when stacks
 * are replaced or cleared, and by revision for single cards.
 */
package zenronor

import com.privomex.assistant.sdk.clients.realtime.model.events.server.ConversationEvent
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import realtime.assistant.StackOperation

class FlowStackStore {
    /**
     * Holds the last published snapshot, so collectors never touch the mutable stacks.
     */
    private val mutableState = MutableStateFlow(ActiveTurnUi())
    val state: StateFlow<ActiveTurnUi> = mutableState

    /**
     * Insertion-ordered, so when the active flow is removed the earliest remaining flow becomes
     * active.
     */
    private val stacks = LinkedHashMap<String, FlowStack>()
    private var activeFlowId: String? = null
    /**
     * Nesting depth of open batches; publish defers while it is above zero.
     */
    private var batchDepth = 0
    /**
     * Set when a publish was deferred inside a batch, so endBatch knows whether to emit.
     */
    private var dirty = false

    // Decks of the same response merge their lanes by category; incoming lanes win.
    private fun mergeDecks(current: ZenroNorState?, incoming: ZenroNorState): ZenroNorState {
        // A missing deck or a deck from another response is replaced wholesale, with no lane
        // merging.
        if (current == null || current.responseId != incoming.responseId) return incoming
        val merged = LinkedHashMap<String, ZenroNorLane>()
        // A repeated category keeps its first position, so current A,B with incoming B',C yields
        // A,B',C.
        current.lanes.forEach { merged[it.categoryId] = it }
        incoming.lanes.forEach { merged[it.categoryId] = it }
        return incoming.copy(
            lanes = merged.values.toList(),
            loadMoreLabel = incoming.loadMoreLabel ?: current.loadMoreLabel
        )
    }

    fun applyOverlay(
        overlay: ConversationEvent.OverlayControl,
        flowId: String,
        responseId: String?
    ) {
        when (overlay.operation) {
            ConversationEvent.OverlayOperation.REPLACE_STACK ->
                replaceStack(flowId, responseId, overlay.ttlMs, overlay.turnSequence)
            ConversationEvent.OverlayOperation.CLEAR_STACK_CONTENTS ->
                clearStackContents(flowId, overlay.ttlMs, overlay.turnSequence, responseId)
            ConversationEvent.OverlayOperation.CLEAR_STACK ->
                removeFlow(flowId)
            // UPSERT only refreshes the stack's metadata and makes the flow active; cards are left
            // untouched.
            ConversationEvent.OverlayOperation.UPSERT -> {
                val stack = stacks.getOrPut(flowId) { FlowStack(flowId = flowId) }
                responseId?.let { stack.responseId = it }
                // A null ttl keeps the previous value.
                stack.ttlMs = overlay.ttlMs ?: stack.ttlMs
                stack.lastUpdated = System.currentTimeMillis()
                activeFlowId = flowId
                publish()
            }
        }
    }

    fun applyContentCard(
        overlayOperation: StackOperation?,
        flowId: String,
        responseId: String,
        ttl: Long?,
        turnSeq: Long?,
        ui: RtaUiContentCardEvent
    ) {
        // A missing operation counts as an upsert. For replace and clear, the card is upserted
        // even when the turn-sequence check turned the first step into a no-op, so it then lands
        // in the existing stack.
        when (overlayOperation ?: StackOperation.UPSERT) {
            StackOperation.REPLACE_STACK -> {
                replaceStack(flowId, responseId, ttl, turnSeq)
                upsertCard(flowId, ui, ttl)
            }
            StackOperation.CLEAR_STACK_CONTENTS -> {
                clearStackContents(flowId, ttl, turnSeq, responseId)
                upsertCard(flowId, ui, ttl)
            }
            StackOperation.CLEAR_STACK -> removeFlow(flowId)
            StackOperation.UPSERT -> upsertCard(flowId, ui, ttl)
        }
    }

    fun beginBatch() {
        batchDepth += 1
    }

    fun endBatch() {
        // An unmatched endBatch is ignored, which also covers batches abandoned by reset.
        if (batchDepth == 0) return
        batchDepth -= 1
        // Only the outermost endBatch emits, and only if a publish was deferred inside the batch.
        if (batchDepth == 0 && dirty) {
            dirty = false
            mutableState.value = ActiveTurnUi(
                activeFlowId = activeFlowId,
                flows = stacks.mapValues { it.value.snapshot() }
            )
        }
    }

    // Copies a stack so that a published state does not share objects that are mutated later.
    private fun FlowStack.snapshot(): FlowStack =
        FlowStack(flowId = flowId, responseId = responseId, ttlMs = ttlMs, turnSeq = turnSeq).also {
            it.lastUpdated = lastUpdated
            it.deck = deck
            it.cards.putAll(cards)
        }

    fun upsertCard(flowId: String, card: RtaUiContentCardEvent, ttlMs: Long?) {
        // Stack metadata is updated before the revision check, so it changes even when the card is
        // rejected; that change is not published here.
        val stack = stacks.getOrPut(flowId) { FlowStack(flowId = flowId, responseId = card.responseId) }
        if (card.responseId != stack.responseId) stack.responseId = card.responseId
        ttlMs?.let { stack.ttlMs = it }
        stack.lastUpdated = System.currentTimeMillis()

        val existing = stack.cards[card.id]
        // A missing stored revision counts as -1 and a missing incoming one as 0, so an
        // unrevisioned card replaces an unrevisioned one. A stored 3 with an incoming 3 is dropped
        // as not newer.
        val existingRev = existing?.revision ?: -1
        val incomingRev = card.revision ?: 0
        if (existing != null && incomingRev <= existingRev) return

        stack.cards[card.id] = card
        activeFlowId = flowId
        publish()
    }

    fun replaceStack(flowId: String, responseId: String?, ttlMs: Long?, turnSeq: Long?) {
        val prevTurn = stacks[flowId]?.turnSeq
        // Skips the replace when the turn is not newer than the stored one (stored 4, incoming 4
        // is ignored); if either is null the replace proceeds.
        if (turnSeq != null && prevTurn != null && turnSeq <= prevTurn) return
        // The fresh stack drops the old cards and deck.
        stacks[flowId] = FlowStack(
            flowId = flowId,
            responseId = responseId,
            ttlMs = ttlMs,
            turnSeq = turnSeq
        )
        activeFlowId = flowId
        publish()
    }

    fun clearStackContents(flowId: String, ttlMs: Long?, turnSeq: Long?, responseId: String?) {
        val existing = stacks[flowId]
        val prevTurn = existing?.turnSeq
        if (turnSeq != null && prevTurn != null && turnSeq <= prevTurn) return
        val stack = existing ?: FlowStack(flowId = flowId, responseId = responseId).also {
            stacks[flowId] = it
        }
        responseId?.let { stack.responseId = it }
        ttlMs?.let { stack.ttlMs = it }
        // The stored turn sequence only moves forward here.
        turnSeq?.let { if (stack.turnSeq == null || it > stack.turnSeq!!) stack.turnSeq = it }
        val hadContent = stack.cards.isNotEmpty()
        if (hadContent) stack.cards.clear()
        // Publishes only when a stack was created or cards were removed; ttl or response changes
        // on an already empty stack wait for a later publish.
        if (existing == null) activeFlowId = flowId
        if (existing == null || hadContent) publish()
    }

    fun removeFlow(flowId: String) {
        stacks.remove(flowId)
        if (activeFlowId == flowId) {
            // Falls back to the earliest remaining flow, or null when none is left.
            activeFlowId = stacks.keys.firstOrNull()
        }
        publish()
    }

    fun clearAllFlows() {
        stacks.keys.toList().forEach { stacks.remove(it) }
        activeFlowId = null
        publish()
    }

    fun clearDeck(flowId: String) {
        val stack = stacks[flowId] ?: return
        if (stack.deck == null) return
        stack.deck = null
        stack.lastUpdated = System.currentTimeMillis()
        // A flow left with neither deck nor cards is removed.
        if (stack.cards.isEmpty()) {
            stacks.remove(flowId)
            if (activeFlowId == flowId) activeFlowId = stacks.keys.firstOrNull()
        }
        publish()
    }

    fun reset() {
        stacks.clear()
        activeFlowId = null
        // Discards any open batch so the publish below emits at once; later endBatch calls then
        // return early.
        batchDepth = 0
        dirty = false
        publish()
    }

    fun setDeck(flowId: String, deck: ZenroNorState) {
        val stack = stacks.getOrPut(flowId) { FlowStack(flowId = flowId) }
        stack.deck = mergeDecks(stack.deck, deck)
        // Setting a deck clears the flow's cards.
        stack.cards.clear()
        // The turn sequence is taken from the deck as is, even if it is null or lower than the
        // stored one.
        stack.turnSeq = deck.turnSequence
        stack.lastUpdated = System.currentTimeMillis()
        activeFlowId = flowId
        publish()
    }

    fun updateLane(flowId: String, lane: ZenroNorLane, turnSeq: Long?) {
        val stack = stacks[flowId] ?: return
        val deck = stack.deck ?: return
        // A lane with the same category replaces the old one in place; otherwise the lane is
        // appended at the end.
        val lanes = if (deck.lanes.any { it.categoryId == lane.categoryId }) {
            deck.lanes.map { if (it.categoryId == lane.categoryId) lane else it }
        } else {
            deck.lanes + lane
        }
        // The deck's turn sequence never decreases: deck 5 with incoming 3 stays 5, and deck null
        // with incoming 3 becomes 3. The stack's own turnSeq is left unchanged.
        val updatedDeck = deck.copy(
            lanes = lanes,
            turnSequence = if (turnSeq == null) deck.turnSequence else maxOf(deck.turnSequence ?: turnSeq, turnSeq)
        )
        stack.deck = updatedDeck
        stack.lastUpdated = System.currentTimeMillis()
        publish()
    }

    // While a batch is open, only mark the state dirty; endBatch publishes it.
    fun publish() {
        if (batchDepth > 0) {
            dirty = true
            return
        }
        // Outside a batch, each call emits a new state built from copies of all stacks.
        dirty = false
        mutableState.value = ActiveTurnUi(
            activeFlowId = activeFlowId,
            flows = stacks.mapValues { it.value.snapshot() }
        )
    }
}
