/*
 * Keeps a scene's node list, hands each node an engine context and a sound playback engine, caches
 * a draw order of the visible nodes, and resolves signals by id or key. A signal is read from its
 * provider first, then from a value set at runtime, then from the input's default. Sound track
 * nodes whose trimmed group name matches an input key get a provider that reports the node's
 * current volume. Nodes added before attach or restoreNodes only get an engine and onAttach once
 * one of those runs.
 */
package com.privomex.eldator.engine

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import app.motion.model.ParticleEmitter
import app.motion.model.SceneNode
import app.motion.model.SoundTrackNode
import java.util.UUID
import eldator.signal.EldaTorSignalInput
import eldator.signal.SignalValue

class SceneGraph(
    initialNodes: List<SceneNode>
) {

    /**
     * Gets the events that emitEvent builds; while it is null, emitEvent does nothing.
     */
    private var onEvent: ((TriggerRaisedEvent) -> Unit)? = null

    private fun clearNodeSignal(node: SoundTrackNode) {
        nodeSignals.remove(node)?.let { removeSignalProvider(it) }
    }

    /**
     * Drops the node's old binding first, so rebinding never leaves an old provider behind; for
     * example, group " gain " binds to the input keyed "gain", while a blank group or an unknown
     * key leaves the node unbound.
     */
    private fun bindNodeSignal(node: SoundTrackNode) {
        nodeSignals.remove(node)?.let { removeSignalProvider(it) }
        val key = node.groupName?.trim().orEmpty()
        if (key.isEmpty()) return
        val signalId = signalIdsByKey[key] ?: return
        // The volume is read each time the signal is resolved, not when it is bound.
        registerSignalProvider(signalId) {
            computeSoundSignal(node)
        }
        nodeSignals[node] = signalId
    }

    /**
     * Returns null when there is no sound engine, so resolveSignal falls back to the stored or
     * default value.
     */
    private fun computeSoundSignal(node: SoundTrackNode): SignalValue? {
        val engine = soundEngine ?: return null
        val value = engine.getVolume(node.currentInstanceId)
        return SignalValue.FloatValue(value)
    }

    private fun bindAllNodes() {
        nodes.forEach { node ->
            if (node is SoundTrackNode) {
                bindNodeSignal(node)
            }
        }
    }


    /**
     * A node removed during this pass is still updated in this frame, and a node added during it
     * waits for the next frame.
     */
    fun update(dt: Float) {
        // Snapshot iteration so structural changes during update cannot invalidate traversal.
        updateSnapshot.clear()
        updateSnapshot.ensureCapacity(nodes.size)
        updateSnapshot.addAll(nodes)

        for (node in updateSnapshot) {
            node.update(dt)
        }
    }

    /**
     * Stays null until attach or restoreNodes; addNode only attaches and starts a node while it is
     * set.
     */
    private var context: EngineContext? = null
    private var soundEngine: com.privomex.eldator.engine.sound.SoundPlaybackEngine? = null

    /**
     * The isAttached check stops onAttach and onStart from running twice for nodes that addNode
     * already started.
     */
    fun attach(ctx: EngineContext) {
        context = ctx
        nodes.forEach {
            it.engine = ctx
            if (it is SoundTrackNode) {
                it.player = soundEngine
                bindNodeSignal(it)
            }
            if (!it.isAttached) {
                it.onAttach()
                // A failing behavior must not keep the others from starting.
                it.behaviors.forEach { behavior -> runCatching { behavior.onStart() } }
            }
        }
    }

    /**
     * Properties are initialized in the order they are declared, so soundEngine is still null here
     * and every initial sound node starts without a player.
     */
    private val nodes = mutableStateListOf<SceneNode>().apply {
        addAll(initialNodes)
        forEach {
            it.renderer = this@SceneGraph
            if (it is SoundTrackNode) {
                it.player = soundEngine
            }
        }
    }

    /**
     * Reused across rebuilds and returned directly, so a list a caller holds changes at the next
     * rebuild.
     */
    private val sortedNodes = ArrayList<SceneNode>()
    private val updateSnapshot = ArrayList<SceneNode>()
    /**
     * Starts true so that the first getSortedNodes call builds the cache.
     */
    private var sortDirty = true

    private val stageState = mutableStateOf<Style?>(null)

    private var inputs: List<EldaTorSignalInput> = emptyList()
    /**
     * baseSignals holds the input defaults, signalValues the runtime overrides, and nodeSignals
     * records which sound node owns which provider.
     */
    private val baseSignals = mutableMapOf<UUID, SignalValue>()
    private val signalValues = mutableMapOf<UUID, SignalValue>()
    private val signalIdsByKey = mutableMapOf<String, UUID>()
    private val signalProviders = mutableMapOf<UUID, () -> SignalValue?>()
    private val nodeSignals = mutableMapOf<SoundTrackNode, UUID>()
    private val definitions = mutableMapOf<String, EmitterDefinitionEntry>()


    /**
     * If inputs A and B are replaced by A alone, all of B's entries and bindings are dropped, A's
     * default is refreshed, and a value already set for A survives through putIfAbsent; if two
     * inputs share a key, the later one wins.
     */
    fun setInputs(newInputs: List<EldaTorSignalInput>) {
        inputs = newInputs
        val keepIds = newInputs.map { it.id }.toSet()
        baseSignals.keys.retainAll(keepIds)
        signalValues.keys.retainAll(keepIds)
        signalProviders.keys.retainAll(keepIds)
        val staleBindings = nodeSignals.entries.filter { it.value !in keepIds }
        staleBindings.forEach { (node, id) ->
            removeSignalProvider(id)
            nodeSignals.remove(node)
        }
        signalIdsByKey.clear()
        newInputs.forEach { signal ->
            baseSignals[signal.id] = signal.defaultValue
            signalIdsByKey[signal.key] = signal.id
            signalValues.putIfAbsent(signal.id, signal.defaultValue)
        }
        bindAllNodes()
    }

    /**
     * Visibility and orderIndex are read only during a rebuild, so changing either needs
     * markSortDirty before the new order shows.
     */
    fun getSortedNodes(): List<SceneNode> {
        if (sortDirty) {
            sortedNodes.clear()
            for (node in nodes) {
                if (node.isVisible) sortedNodes.add(node)
            }
            if (sortedNodes.size > 1) {
                sortedNodes.sortWith(NodeOrderComparator())
            }
            sortDirty = false
        }
        return sortedNodes
    }

    /**
     * Without a context, the node is only given a renderer and player; attach later starts it.
     */
    fun addNode(node: SceneNode) {
        node.renderer = this
        if (node is SoundTrackNode) {
            node.player = soundEngine
        }
        context?.let {
            node.engine = it
            node.onAttach()
            node.behaviors.forEach { b -> b.onStart() }
        }
        if (node is SoundTrackNode) {
            bindNodeSignal(node)
        }
        nodes.add(node)
        markSortDirty()
    }

    fun registerSignalProvider(signalId: UUID, provider: () -> SignalValue?) {
        signalProviders[signalId] = provider
    }

    /**
     * Runtime values and defaults are kept, so resolution falls back to them.
     */
    fun clearSignalProviders() {
        signalProviders.clear()
        nodeSignals.clear()
    }

    fun emitEvent(name: String, payload: Map<String, String>?, sourceNode: SceneNode) {
        onEvent?.invoke(
            TriggerRaisedEvent(
                name = name,
                payload = payload,
                nodePersistentKey = sourceNode.label,
                nodeName = sourceNode.name
            )
        )
    }

    fun getDefinition(id: String): EmitterDefinitionEntry? = definitions[id]
    fun getDefinitions(): Map<String, EmitterDefinitionEntry> = definitions.toMap()

    /**
     * Compares names case-insensitively, returns the first match, and returns null for a blank
     * key.
     */
    fun findNode(rawKey: String): SceneNode? {
        val key = rawKey.trim()
        if (key.isEmpty()) return null
        return nodes.firstOrNull {
            it.name?.equals(key, ignoreCase = true) == true
        }
    }

    fun getStage(): Style? = stageState.value
    fun getNodes(): List<SceneNode> = nodes
    fun getInputs(): List<EldaTorSignalInput> = inputs
    fun getSoundEngine(): com.privomex.eldator.engine.sound.SoundPlaybackEngine? = soundEngine

    fun markSortDirty() {
        sortDirty = true
    }

    /**
     * Unlike attach, this calls onAttach and onStart on every node, already attached or not, and
     * does not catch behavior failures.
     */
    fun restoreNodes(ctx: EngineContext) {
        context = ctx
        nodes.forEach { node ->
            node.renderer = this
            node.engine = ctx
            val isSound = node is SoundTrackNode
            if (node is SoundTrackNode) {
                node.player = soundEngine
            }
            node.onAttach()
            node.behaviors.forEach { behavior -> behavior.onStart() }
            if (isSound) {
                bindNodeSignal(node)
            }
        }
    }

    fun setDefinitions(newDefinitions: Map<String, EmitterDefinitionEntry>) {
        definitions.clear()
        definitions.putAll(newDefinitions)
    }

    /**
     * Returns false and skips all detach steps when the node is not in the list.
     */
    fun removeNode(node: SceneNode): Boolean {
        if (!nodes.remove(node)) return false
        node.onDetach()
        if (node is SoundTrackNode) {
            clearNodeSignal(node)
            node.player = null
        }
        node.renderer = null
        markSortDirty()
        return true
    }

    fun setStage(value: Style?) {
        stageState.value = value
    }

    /**
     * A provider that returns non-null hides this value.
     */
    fun setSignalValue(signalId: UUID, value: SignalValue) {
        signalValues[signalId] = value
    }

    /**
     * Returns false for a key that no current input defines.
     */
    fun setSignal(key: String, value: SignalValue): Boolean {
        val signalId = signalIdsByKey[key] ?: return false
        setSignalValue(signalId, value)
        return true
    }

    /**
     * Re-registers the signal providers of all sound track nodes after the players have been
     * swapped.
     */
    fun setSoundEngine(value: com.privomex.eldator.engine.sound.SoundPlaybackEngine?) {
        soundEngine = value
        nodes.forEach { node ->
            if (node is SoundTrackNode) {
                node.player = value
            }
        }
        bindAllNodes()
    }

    fun getSignal(key: String): SignalValue? {
        val signalId = signalIdsByKey[key] ?: return null
        return resolveSignal(signalId)
    }

    /**
     * With provider P, stored value V and default D: if P returns non-null, that result is used;
     * if P returns null or there is no P, V is used, else D; null means the id is unknown.
     */
    fun resolveSignal(signalId: UUID): SignalValue? {
        signalProviders[signalId]?.let { provider ->
            provider()?.let { return it }
        }
        signalValues[signalId]?.let { return it }
        return baseSignals[signalId]
    }

    fun removeSignalProvider(signalId: UUID) {
        signalProviders.remove(signalId)
    }

    data class EmitterDefinitionEntry(
        val factory: () -> SceneNode?,
        val shapeColorMode: ParticleEmitter.ShapeColorMode?,
        val shapeColorPalette: List<Color>
    )

    /**
     * Sorts by orderIndex in ascending order, so pickNodeAt, which walks the list backwards, finds
     * the highest index first.
     */
    private class NodeOrderComparator : Comparator<SceneNode> {
        override fun compare(o1: SceneNode, o2: SceneNode): Int {
            return compareValues(o1.orderIndex, o2.orderIndex)
        }
    }

}
