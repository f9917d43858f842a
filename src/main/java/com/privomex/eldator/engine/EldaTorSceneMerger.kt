/*
 * Reconciles a live scene graph with each incoming scene state, reusing nodes whose trimmed names
 * match and attaching or detaching the rest. applyState is the entry point: it replaces the stage,
 * inputs and definitions, diffs named nodes by key and unnamed nodes by identity, then fades in
 * newly attached nodes that have no transition behaviors. A detached node with a
 * TimedEmitterBehavior sits in fadingOutNodes until that behavior's completion callback removes
 * it. initialAlphas keeps each attached node's starting opacity so runFade knows what to fade up
 * to.
 */
package com.privomex.eldator.engine

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import app.effects.ScalingFadeEffect
import app.effects.TimedEmitterBehavior
import app.motion.model.ParticleEmitter
import app.motion.model.SceneNode
import app.motion.model.copyState

internal class EldaTorSceneMerger(
    private val scene: SceneGraph
) {
    /**
     * Holds the packageId and receivedAtMillis of the last applied state. Null means no state is
     * shown, so setDefaultStyle applies its style straight to the stage.
     */
    private var lastState: Pair<String, Long>? = null
    private var defaultStyle: Style? = null

    private val nodesByKey = LinkedHashMap<String, SceneNode>()
    private val activeNodes = LinkedHashSet<SceneNode>()
    private val attachedNodes = LinkedHashSet<SceneNode>()
    private val fadingOutNodes = LinkedHashSet<SceneNode>()

    private val initialAlphas = LinkedHashMap<SceneNode, Float>()

    /**
     * Runs when a node that is still fading out is reused by name. Its first TimedEmitterBehavior
     * is reset, including visual state, only if the node really was fading.
     */
    private fun finishFadeOut(node: SceneNode) {
        val wasFading = fadingOutNodes.remove(node)
        if (wasFading) {
            node.behaviors.filterIsInstance<TimedEmitterBehavior>().firstOrNull()?.reset(resetVisualState = true)
        }
    }

    /**
     * The name entry is dropped only while it still maps to this exact node, so a newer node
     * registered under the same name keeps its entry.
     */
    private fun removeNode(node: SceneNode) {
        fadingOutNodes.remove(node)
        if (node is ParticleEmitter) {
            node.clear()
        }
        scene.removeNode(node)
        node.parent = null
        attachedNodes.remove(node)
        activeNodes.remove(node)

        val key = node.name
        if (key != null && nodesByKey[key] === node) {
            nodesByKey.remove(key)
        }
        initialAlphas.remove(node)
    }

    /**
     * Opacity is recorded before the node is added; runFade later uses it as the fade target.
     */
    private fun attachNode(node: SceneNode): SceneNode {
        initialAlphas[node] = node.timeline.opacity
        scene.addNode(node)
        attachedNodes.add(node)
        return node
    }

    /**
     * Each node's target is its recorded initial opacity, or 1 if none was recorded. Every node is
     * set to 0 before animating, so none shows at full opacity for a frame.
     */
    private suspend fun runFade(targets: List<SceneNode>, fadeMillis: Int) {
        val targetPairs = targets.map { node ->
            val target = initialAlphas[node] ?: 1f
            node.timeline.opacity = 0f
            node to target
        }

        if (targetPairs.isEmpty()) return

        val animatable = Animatable(0f)
        try {
            animatable.snapTo(0f)
            animatable.animateTo(
                targetValue = 1f,
                animationSpec = tween(durationMillis = fadeMillis, easing = LinearEasing)
            ) {
                applyFadeFrame(targetPairs, this.value)
            }
        } finally {
            // Full target opacities are set even when the fade is cancelled; the cancellation still propagates.
            targetPairs.forEach { (node, target) ->
                node.timeline.opacity = target
            }
        }
    }

    /**
     * Scales each target by the animation fraction, e.g. a target of 0.8 at fraction 0.5 gives
     * 0.4.
     */
    private fun applyFadeFrame(
        targetPairs: List<Pair<SceneNode, Float>>,
        fraction: Float
    ) {
        targetPairs.forEach { (node, target) ->
            node.timeline.opacity = target * fraction
        }
    }

    private fun detachNode(node: SceneNode) {
        // add returns false for a node that is already fading, so a repeated detach does nothing.
        if (!fadingOutNodes.add(node)) return

        val emitter = node.behaviors.filterIsInstance<TimedEmitterBehavior>().firstOrNull()
        if (emitter != null) {
            // Removal waits for the emitter's completion callback; without an emitter the node is
            // removed at once.
            emitter.start(randomizeDelay = false) {
                removeNode(node)
            }
            return
        }

        removeNode(node)
    }

    private fun hasNoTransitions(node: SceneNode): Boolean {
        return node.behaviors.none { it is ScalingFadeEffect || it is TimedEmitterBehavior }
    }

    /**
     * Suspends while the fade-in runs.
     */
    suspend fun applyState(state: EldaTorSceneState?, fadeMillis: Int) {
        if (state == null) {
            lastState = null
            // The set is copied first because detachNode can reach removeNode, which mutates
            // attachedNodes.
            val nodesToDetach = attachedNodes.toList()
            nodesByKey.clear()
            activeNodes.clear()
            nodesToDetach.forEach { detachNode(it) }
            scene.setStage(defaultStyle)
            scene.clearSignalProviders()
            scene.setInputs(emptyList())
            scene.setDefinitions(emptyMap())
            return
        }

        val signature = state.packageId to state.receivedAtMillis
        // A state with the same package and receive time as the last one is ignored.
        if (signature == lastState) return
        lastState = signature

        scene.setStage(state.backgroundStyle ?: defaultStyle)
        scene.clearSignalProviders()
        scene.setInputs(state.sceneGraph.getInputs())
        scene.setDefinitions(state.sceneGraph.getDefinitions())

        val namedIncoming = LinkedHashMap<String, SceneNode>()
        val unnamedIncoming = mutableListOf<SceneNode>()
        // Names are trimmed; null or blank names count as unnamed. With duplicate names, the later
        // node wins.
        state.sceneGraph.getNodes().forEach { node ->
            node.name?.trim()?.takeIf { it.isNotEmpty() }?.let { name ->
                namedIncoming[name] = node
            } ?: unnamedIncoming.add(node)
        }

        // This is a snapshot, because detachNode can mutate nodesByKey while the loop below runs.
        val existing = HashMap(nodesByKey)
        val nextNamed = LinkedHashMap<String, SceneNode>()
        val newNamedNodes = mutableListOf<SceneNode>()

        namedIncoming.forEach { (name, incomingNode) ->
            val current = existing[name]
            // A matched node keeps its identity and takes state from the incoming node, which is
            // never attached itself.
            if (current != null) {
                finishFadeOut(current)
                current.copyState(incomingNode)
                nextNamed[name] = current
            } else {
                val attached = attachNode(incomingNode)
                nextNamed[name] = attached
                if (hasNoTransitions(attached)) newNamedNodes.add(attached)
            }
        }

        existing.forEach { (name, node) ->
            if (!namedIncoming.containsKey(name)) detachNode(node)
        }

        nodesByKey.clear()
        nodesByKey.putAll(nextNamed)

        val previousActive = HashSet(activeNodes)
        activeNodes.clear()
        // Unnamed nodes are never matched: each one is attached fresh, and any previously active
        // node missing from the new set is detached.
        unnamedIncoming.forEach { node ->
            val attached = attachNode(node)
            activeNodes.add(attached)
            if (hasNoTransitions(attached)) newNamedNodes.add(attached)
        }

        previousActive.forEach { node ->
            if (node !in activeNodes) detachNode(node)
        }

        if (newNamedNodes.isNotEmpty()) runFade(newNamedNodes, fadeMillis)
    }

    fun setDefaultStyle(style: Style?) {
        // Applied at once only when no state is shown; otherwise the next null state uses it.
        defaultStyle = style
        if (lastState == null) scene.setStage(style)
    }
}
