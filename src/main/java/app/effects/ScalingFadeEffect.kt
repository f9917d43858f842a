/*
 * Runs an entrance animation on a node. After a possibly jittered delay, it eases translation from
 * startOffset to zero, scale from startScale to endScale and timeline opacity from startOpacity to
 * endOpacity. A run starts in onStart when triggerOnSceneReady is set, when the node becomes
 * visible again, or on a rising edge of the scene's "trigger" value. A rising "despawn" edge or
 * the optional auto-despawn timer either restarts a TimedEmitterBehavior or removes the node from
 * its ancestor ParticleEmitter.
 */
package app.effects

import androidx.compose.ui.geometry.Offset
import app.motion.model.NodeTransform
import app.motion.model.ParticleEmitter
import kotlin.math.pow
import kotlin.random.Random

/**
 * Fades and scales nodes from their start state towards their end state.
 */
class ScalingFadeEffect(
    var duration: Float = 0.45f,
    var delay: Float = 0f,
    var delayJitter: Float = 0f,

    // Opacity Settings
    var startOpacity: Float = 0f,
    var endOpacity: Float = 1f,

    // Scale Settings
    var startScale: Float = 0.75f, // Start smaller by default
    var endScale: Float = 1f,

    var startOffset: Offset = Offset(0f, 32f),

    var easing: Easing = Easing.EASE_OUT,
    var triggerOnSceneReady: Boolean = true,
    var retriggerOnVisibility: Boolean = true,
    var holdFinalState: Boolean = true,
    var autoTriggerDespawn: Boolean = false,
    var autoDespawnDelay: Float = 0.2f,
    var autoDespawnJitter: Float = 0f,
) : NodeBehavior() {

    /**
     * Every curve maps 0 to 0 and 1 to 1, but BACK_EASE_OUT goes above 1 in between, so scale and
     * offset overshoot their end values.
     */
    enum class Easing {
        LINEAR,
        EASE_IN,
        EASE_OUT,
        EASE_IN_OUT,
        BACK_EASE_OUT;

        fun apply(t: Float): Float = when (this) {
            LINEAR -> t
            EASE_IN -> t * t
            EASE_OUT -> 1f - (1f - t).pow(2)
            EASE_IN_OUT -> if (t < 0.5f) 2f * t * t else 1f - 2f * (1f - t) * (1f - t)
            BACK_EASE_OUT -> {
                // Overshoots slightly past 1 before settling
                val shifted = t - 1f
                shifted * shifted * (2.70158f * shifted + 1.70158f) + 1f
            }
        }
    }

    private var elapsedTime = 0f
    private var scheduledDelay = 0f // Calculated delay for this instance
    private var animating = false
    private var finished = false
    private var visualState = NodeTransform()
    private var wasVisible = true
    /**
     * An action fires only when a value crosses above 0.5 from at or below it, so a held value
     * fires once; a missing scene value reads as 0.
     */
    private var lastTrigger = 0f
    private var lastDespawn = 0f

    private var despawnTimer: Float? = null

    override fun getTransform(): NodeTransform = visualState

    private fun lerp(start: Float, end: Float, t: Float) = start + (end - start) * t

    private fun Float.clamp01(): Float = coerceIn(0f, 1f)

    private fun resetState() {
        elapsedTime = 0f
        scheduledDelay = 0f
        animating = false
        finished = false
        visualState = NodeTransform()
        lastTrigger = 0f
        lastDespawn = 0f
        despawnTimer = null
    }

    /**
     * Runs only when an animation completes. A total delay of zero or less despawns at once;
     * otherwise onUpdate counts it down. The delay lies in [delay, delay + jitter).
     */
    private fun scheduleAutoDespawn() {
        if (!autoTriggerDespawn) {
            return
        }
        val jitterOffset = if (autoDespawnJitter > 0f) Random.nextFloat() * autoDespawnJitter else 0f
        val totalDelay = autoDespawnDelay + jitterOffset
        if (totalDelay <= 0f) {
            requestDespawn()
            despawnTimer = null
        } else {
            despawnTimer = totalDelay
        }
    }

    /**
     * Resets elapsed time and cancels any pending auto-despawn. With resetVisualState false only
     * the transform is reset and timeline opacity is left alone, which suits onStart because it
     * has just applied the start state.
     */
    private fun startAnimation(randomizeDelay: Boolean, resetVisualState: Boolean = true) {
        val jitter = if (delayJitter > 0f && randomizeDelay) Random.nextFloat() * delayJitter else 0f
        scheduledDelay = delay.coerceAtLeast(0f) + jitter.coerceAtLeast(0f)
        elapsedTime = 0f
        animating = true
        finished = false
        despawnTimer = null
        if (resetVisualState) {
            applyStartState()
        } else {
            visualState = NodeTransform(translation = startOffset, scale = startScale)
        }
    }

    /**
     * A TimedEmitterBehavior on the same node is restarted instead of removing the node; with
     * neither that behavior nor an emitter ancestor, nothing happens.
     */
    private fun requestDespawn() {
        val timedEmitter = node.behaviors.filterIsInstance<TimedEmitterBehavior>().firstOrNull()
        if (timedEmitter != null) {
            timedEmitter.start(randomizeDelay = true)
            return
        }

        val emitter = generateSequence(node.parent) { it.parent }
            .filterIsInstance<ParticleEmitter>()
            .firstOrNull()
        emitter?.removeNode(node)
    }

    private fun applyFinalState() {
        visualState = NodeTransform(scale = endScale)
        node.timeline.resetFade()
        node.timeline.opacity = endOpacity.clamp01()
    }

    private fun applyStartState() {
        visualState = NodeTransform(translation = startOffset, scale = startScale)
        node.timeline.resetFade()
        node.timeline.opacity = startOpacity.clamp01()
    }

    /**
     * A node that starts hidden schedules nothing, but since wasVisible is false, becoming visible
     * can retrigger. A visible node without triggerOnSceneReady jumps to the final state only if
     * holdFinalState is set.
     */
    override fun onStart() {
        resetState()
        wasVisible = node.isVisible
        despawnTimer = null
        lastDespawn = 0f

        applyStartState()

        if (triggerOnSceneReady && node.isVisible) {
            startAnimation(randomizeDelay = true, resetVisualState = false)
        } else if (node.isVisible && holdFinalState) {
            applyFinalState()
        }
    }

    override fun onUpdate(dt: Float) {
        // Get Scene for triggers
        val scene = node.engine.scene()

        // Timer tick
        despawnTimer = despawnTimer?.let {
            // The countdown runs before the hidden-node return, so a pending despawn still fires
            // while hidden; 0.2 s at a dt of 0.016 fires on the 13th frame.
            val newTimer = it - dt
            if (newTimer <= 0f) {
                requestDespawn()
                null
            } else {
                newTimer
            }
        }

        // Visibility triggers
        if (retriggerOnVisibility && node.isVisible && !wasVisible) {
            startAnimation(randomizeDelay = true)
        }
        wasVisible = node.isVisible

        // Check "trigger" buffer on the scene (rising edge).
        val triggerVal = readFloat("trigger", scene) ?: 0f
        if (triggerVal > 0.5f && lastTrigger <= 0.5f) {
            startAnimation(randomizeDelay = true)
        }
        lastTrigger = triggerVal

        val despawnVal = readFloat("despawn", scene) ?: 0f
        if (despawnVal > 0.5f && lastDespawn <= 0.5f) {
            requestDespawn()
        }
        lastDespawn = despawnVal

        // Hidden frames do not advance elapsedTime, so a running animation resumes on reappearing
        // unless the visibility retrigger restarts it.
        if (!node.isVisible) {
            // If hidden, force the hidden (transparent) state
            visualState = if (holdFinalState) NodeTransform(scale = endScale) else NodeTransform()
            node.timeline.opacity = 0f
            return
        }

        // Default opacity depends on whether the animation has finished
        var currentOpacity = if (finished) endOpacity else startOpacity

        if (animating) {
            elapsedTime += dt

            // Stall if elapsed time is less than delay
            if (elapsedTime < scheduledDelay) {
                visualState = NodeTransform(translation = startOffset, scale = startScale)
                currentOpacity = startOpacity
            } else {
                // Active animation phase (Time past delay)
                val durationTime = elapsedTime - scheduledDelay
                // Ensure duration is not zero to avoid NaN
                val safeDuration = duration.coerceAtLeast(0.0001f)

                // With duration 0.45 and 0.225 s past the delay, t is 0.5 and EASE_OUT gives 0.75,
                // so the default offset y goes from 32 to 8 and scale from 0.75 to 0.9375.
                val t = (durationTime / safeDuration).coerceIn(0f, 1f)
                val eased = easing.apply(t)

                val trans = Offset(
                    lerp(startOffset.x, 0f, eased),
                    lerp(startOffset.y, 0f, eased)
                )
                val s = lerp(startScale, endScale, eased)
                currentOpacity = lerp(startOpacity, endOpacity, eased)

                visualState = NodeTransform(translation = trans, scale = s)

                // Check done
                if (t >= 1f) {
                    animating = false
                    finished = true
                    // Eased values are replaced by exact end values with no translation; without
                    // holdFinalState the transform falls back to a default NodeTransform.
                    visualState = if (holdFinalState) NodeTransform(scale = endScale) else NodeTransform()
                    currentOpacity = endOpacity
                    scheduleAutoDespawn()
                }
            }
        } else if (finished) {
            // Keep the final state applied every frame
            visualState = if (holdFinalState) {
                NodeTransform(scale = endScale)
            } else {
                NodeTransform()
            }
            currentOpacity = endOpacity
        }

        // The clamp also cuts off any BACK_EASE_OUT overshoot in opacity.
        node.timeline.opacity = currentOpacity.clamp01()
    }
}
