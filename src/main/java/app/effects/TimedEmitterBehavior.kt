/*
 * Plays a delayed, eased offset, scale and opacity animation on a node, started when the scene's
 * "trigger" float crosses 0.5 upward or by a direct start call. Each onUpdate reads the trigger,
 * waits out the delay while holding the start state, then interpolates. At t = 1 it sets the final
 * or default transform, removes the node or replaces it through spawnEmissions, and runs the
 * queued completions. The transform lives in currentTransform, while opacity goes straight to
 * node.timeline.
 */
package app.effects

import androidx.compose.ui.geometry.Offset
import app.motion.model.NodeTransform
import app.motion.model.ParticleEmitter
import app.motion.model.SceneNode
import com.privomex.eldator.engine.SceneGraph
import kotlin.math.max
import kotlin.random.Random

/**
 * Behavior that animates a node's offset, scale and opacity toward a target state over time,
 * optionally started by an external trigger. On completion it either removes the node from its
 * emitter or replaces it with nodes spawned from a template.
 */
class TimedEmitterBehavior(
    var duration: Float = 0.45f,
    var delay: Float = 0f,
    var delayJitter: Float = 0f,
    var startOpacity: Float = 1f,
    var endOpacity: Float = 0f,
    var startScale: Float = 1f,
    var endScale: Float = 0.85f,
    var endOffset: Offset = Offset(0f, 20f),
    var easing: ScalingFadeEffect.Easing = ScalingFadeEffect.Easing.EASE_IN,
    var holdFinalState: Boolean = false,
    var emitOnCompletion: Boolean = false,
    var emissionTemplateId: String? = null,
    var emissionSpawnCount: Int = 8,
    var emissionSpread: Offset = Offset(24f, 24f),
    var emissionInheritTransform: Boolean = true
) : NodeBehavior() {
    companion object

    private var running = false
    private var elapsed = 0f
    private var totalDelay = 0f
    /**
     * Holds the previous frame's trigger value, used to detect an upward edge.
     */
    private var lastTrigger = 0f
    private var currentTransform = NodeTransform()
    /**
     * Callbacks pile up across start calls, and all of them are run and then cleared at the next
     * completion.
     */
    private val completions = mutableListOf<() -> Unit>()

    private fun lerp(start: Float, end: Float, t: Float): Float = start + (end - start) * t

    private fun describeNode(node: SceneNode): String {
        val label = node.label
        return if (label.isNotEmpty()) label else "node@${Integer.toHexString(System.identityHashCode(node))}"
    }

    private fun relativeTransform(node: SceneNode, emitter: ParticleEmitter): NodeTransform {
        val nodeWorld = node.getWorldTransform()
        val emitterWorld = emitter.getWorldTransform()
        val translation = nodeWorld.translation - emitterWorld.translation
        // Below 0.0001 the emitter scale counts as zero, and the node's world scale is used as it
        // is to avoid a near-zero divide. Otherwise a node scale of 2 over an emitter scale of 0.5
        // gives 4.
        val scale = if (kotlin.math.abs(emitterWorld.scale) < 0.0001f) {
            nodeWorld.scale
        } else {
            nodeWorld.scale / emitterWorld.scale
        }
        val rotation = nodeWorld.rotation - emitterWorld.rotation
        return NodeTransform(translation, scale, rotation)
    }

    fun start(randomizeDelay: Boolean = true, completion: (() -> Unit)? = null): Boolean {
        completion?.let { completions += it }
        // Jitter is uniform in [0, delayJitter). With delay 0.1 and delayJitter 0.2, the total
        // delay lands in [0.1, 0.3), and negative settings count as 0.
        val jitter = if (delayJitter > 0f && randomizeDelay) Random.nextFloat() * delayJitter else 0f
        totalDelay = max(0f, delay) + max(0f, jitter)
        elapsed = 0f
        running = true
        currentTransform = NodeTransform(scale = startScale)
        node.timeline.resetFade()
        node.timeline.opacity = startOpacity.coerceIn(0f, 1f)
        return true
    }

    private fun spawnEmissions(scene: SceneGraph) {
        val templateId = emissionTemplateId?.takeIf { it.isNotBlank() }
        // Without a usable template id, the node is removed from its nearest ParticleEmitter
        // ancestor and nothing is spawned.
        if (templateId == null) {
            node.parent?.let { parent ->
                var current: SceneNode? = parent
                while (current != null && current !is ParticleEmitter) {
                    current = current.parent
                }
                current?.removeNode(node)
            }
            return
        }
        // With no anchor, nothing is spawned and the node is left in place.
        val emitter = node.findAnchor() ?: return
        val count = emissionSpawnCount.coerceAtLeast(0)
        if (count == 0) {
            emitter.removeNode(node)
            return
        }
        val baseTransform = if (emissionInheritTransform) {
            relativeTransform(node, emitter)
        } else {
            null
        }
        repeat(count) {
            // A missing definition or a null factory result silently skips that one spawn, and the
            // loop goes on.
            val definition = scene.getDefinition(templateId) ?: return@repeat
            val spawned = definition.factory() ?: return@repeat
            var overrideTransform = spawned.localTransform
            if (baseTransform != null) {
                overrideTransform = overrideTransform.copy(
                    translation = baseTransform.translation,
                    scale = baseTransform.scale,
                    rotation = baseTransform.rotation
                )
            }
            if (emissionSpread.x != 0f || emissionSpread.y != 0f) {
                // Each axis gets a uniform offset in [-spread, spread), so the default of 24
                // shifts x and y by up to 24 either way.
                val offsetX = (Random.nextFloat() * 2f * emissionSpread.x) - emissionSpread.x
                val offsetY = (Random.nextFloat() * 2f * emissionSpread.y) - emissionSpread.y
                overrideTransform = overrideTransform.copy(
                    translation = overrideTransform.translation + Offset(offsetX, offsetY)
                )
            }
            spawned.setTransform(overrideTransform)
            val palette = definition.shapeColorPalette
            // A color override is sent only for a non-empty palette, and its mode falls back to
            // the emitter's mode.
            val override = if (palette.isNotEmpty()) {
                ParticleEmitter.ShapeColorOverride(
                    key = templateId,
                    mode = definition.shapeColorMode ?: emitter.shapeColorMode,
                    palette = palette
                )
            } else {
                null
            }
            val result = emitter.spawnTemplate(
                spawned,
                override = override
            )
            if (result == null) {
                describeNode(emitter)
                return@repeat
            }
        }
        // The source node is removed even when every spawn was skipped.
        emitter.removeNode(node)
        describeNode(node)
    }

    override fun onStart() {
        reset(resetVisualState = false)
        // Zeroing lastTrigger lets a trigger that is already above 0.5 on the first frame start
        // the animation.
        lastTrigger = 0f
        currentTransform = NodeTransform()
    }

    override fun onUpdate(dt: Float) {
        val scene = node.engine.scene()
        val trigger = readFloat("trigger", scene) ?: 0f
        // Only an upward crossing starts a run. Going from 0 to 1 starts it and staying at 1 does
        // not; the sequence 1, 0.3, 0.8 starts it again and restarts any run in progress.
        if (trigger > 0.5f && lastTrigger <= 0.5f) {
            start()
        }
        lastTrigger = trigger
        if (!running) return
        elapsed += dt
        if (elapsed < totalDelay) {
            currentTransform = NodeTransform(scale = startScale)
            node.timeline.opacity = startOpacity.coerceIn(0f, 1f)
            return
        }
        val effectiveTime = elapsed - totalDelay
        // The 1e-4 floor keeps a zero duration from dividing by zero. With duration 0.45, being
        // 0.225 s past the delay gives t = 0.5 before easing.
        val t = (effectiveTime / duration.coerceAtLeast(1e-4f)).coerceIn(0f, 1f)
        val eased = easing.apply(t)
        val offsetX = lerp(0f, endOffset.x, eased)
        val offsetY = lerp(0f, endOffset.y, eased)
        val scale = lerp(startScale, endScale, eased)
        val opacity = lerp(startOpacity, endOpacity, eased)
        currentTransform = NodeTransform(Offset(offsetX, offsetY), scale = scale)
        node.timeline.opacity = opacity.coerceIn(0f, 1f)
        if (t >= 1f) {
            // Clearing running first makes later frames stop at the early return until start is
            // called again.
            running = false
            if (holdFinalState) {
                currentTransform = NodeTransform(endOffset, endScale)
                node.timeline.opacity = endOpacity.coerceIn(0f, 1f)
            } else {
                // Without holding, the transform returns to the default while opacity keeps its
                // last eased value.
                currentTransform = NodeTransform()
            }
            if (!emitOnCompletion) {
                val emitter = node.findAnchor()
                emitter?.removeNode(node)
            } else {
                spawnEmissions(scene)
            }
            // Snapshot and clear the registered completions before running them
            val pending = completions.toList()
            // Clearing before invoking means a callback that calls start with a new completion
            // queues it for the next run rather than this one.
            completions.clear()
            pending.forEach { it.invoke() }
        }
    }

    override fun getTransform(): NodeTransform = currentTransform

    fun reset(resetVisualState: Boolean) {
        // Stops without running completions, which stay queued for the next finish.
        running = false
        elapsed = 0f
        totalDelay = 0f
        if (resetVisualState) {
            currentTransform = NodeTransform()
            node.timeline.resetFade()
        }
    }
}
