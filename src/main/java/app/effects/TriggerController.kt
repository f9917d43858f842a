/*
 * Runs a list of trigger definitions for its node. Tap triggers fire on create and scene-ready
 * triggers on start, timers and signal thresholds are polled every update, and each firing
 * executes the trigger's actions against the scene graph. Time is kept in seconds in elapsed,
 * while delays, cooldowns and jitter come in milliseconds and pass through toSeconds. clearAll
 * rebuilds the cooldown, timer and watcher maps from the current triggers, so setTriggers and
 * onStart both drop pending state.
 */
package app.effects

import app.motion.model.ParticleEmitter
import app.motion.model.SceneNode
import app.motion.model.SoundTrackNode
import com.privomex.eldator.engine.SceneGraph
import java.util.UUID
import eldator.signal.SignalValue
import kotlin.math.abs
import kotlin.math.max

class TriggerController : NodeBehavior() {

    /**
     * Maps a trigger id to the elapsed second at which that trigger may fire again.
     */
    private val cooldowns = mutableMapOf<UUID, Double>()
    private val scheduled = mutableMapOf<UUID, TimerRuntime>()
    private val signalWatchers = mutableMapOf<UUID, SignalThresholdRuntime>()
    private var triggers: List<TriggerDefinition> = emptyList()
    private var elapsed = 0.0

    fun setTriggers(value: List<TriggerDefinition>) {
        triggers = value
        clearAll()
    }

    override fun onCreate() {
        triggers.filter { it.source is Trigger.Tap }.forEach { tryFire(it) }
    }

    override fun onStart() {
        super.onStart()
        // elapsed is zeroed before clearAll, so timers are scheduled from time zero.
        elapsed = 0.0
        clearAll()
        triggers.filter { it.source is Trigger.SceneReady }.forEach { tryFire(it) }
    }

    override fun onUpdate(dt: Float) {
        elapsed += dt
        updateScheduled()
        checkWatchers()
    }

    private fun updateScheduled() {
        val iterator = scheduled.entries.iterator()
        while (iterator.hasNext()) {
            val (triggerId, runtime) = iterator.next()
            // A timer fires at most once per update even if several intervals have passed, and it
            // calls fire directly, so cooldowns do not block it.
            if (elapsed >= runtime.nextFireTime) {
                triggers.firstOrNull { it.id == triggerId }?.let { fire(it) }
                if (runtime.config.repeats) {
                    val baseInterval = runtime.config.intervalMs ?: runtime.config.delayMs
                    // At elapsed 2.0 with a 500 ms interval and 100 ms jitter, the next time lands
                    // between 2.4 and 2.6 seconds; max keeps it from falling before now.
                    val next = elapsed + toSeconds(baseInterval + randomJitter(runtime.config.jitterMs))
                    // Assigning to an existing key replaces the value without a structural change,
                    // so the open iterator stays valid.
                    scheduled[triggerId] = TimerRuntime(runtime.config, max(next, elapsed))
                } else {
                    iterator.remove()
                }
            }
        }
    }

    private fun checkWatchers() {
        val scene = node.renderer ?: return
        // Iterating over a copy lets the loop write back into the map; a missing or non-numeric
        // signal skips that watcher.
        signalWatchers.entries.toList().forEach { (triggerId, watcher) ->
            val value = scene.getSignal(watcher.config.signalKey)?.toFloatValue() ?: return@forEach
            val crossed = watcher.update(value.toDouble())
            signalWatchers[triggerId] = watcher
            if (crossed) {
                triggers.firstOrNull { it.id == triggerId }?.let { tryFire(it) }
            }
        }
    }

    private fun tryFire(trigger: TriggerDefinition) {
        if (!canFire(trigger)) return
        fire(trigger)
    }

    private fun fire(trigger: TriggerDefinition) {
        // Without a renderer, no action runs and no cooldown starts.
        val scene = node.renderer ?: return
        startCooldown(trigger)
        trigger.actions.forEach { executeAction(it, scene) }
    }

    private fun executeAction(action: Action2, scene: SceneGraph) {
        when (action) {
            is Action2.PlaySound -> {
                val target = resolveTarget(action.target) as? SoundTrackNode ?: return
                target.play(action.delayMs, advancePlaylist = true, usePlaylistGapTiming = false)
            }
            is Action2.Emit -> {
                val target = resolveTarget(action.target ?: StateKey.EmptyKey) as? ParticleEmitter ?: return
                // A burstCount of zero or less still spawns one particle.
                repeat(max(1, action.burstCount)) {
                    target.spawnFromFactory()
                }
            }
            is Action2.SetSignal -> {
                when (action.mode) {
                    UpdateMode.SET -> scene.setSignal(action.signalKey, action.value)
                    UpdateMode.ADD -> {
                        // A missing or non-numeric current value or delta counts as 0, so adding 3
                        // to an unset signal stores 3.0.
                        val current = scene.getSignal(action.signalKey)?.toFloatValue()?.toDouble() ?: 0.0
                        val delta = action.value.toFloatValue()?.toDouble() ?: 0.0
                        scene.setSignal(action.signalKey, SignalValue.FloatValue((current + delta).toFloat()))
                    }
                }
            }
            is Action2.RaiseEvent -> {
                scene.emitEvent(action.name, action.payload, node)
            }
            is Action2.DestroyNode -> {
                // A null target destroys this controller's own node; it is removed through its
                // anchor when findAnchor returns one, otherwise through the scene.
                val target = resolveTarget(action.target ?: StateKey.EmptyKey) ?: return
                val anchor = target.findAnchor()
                if (anchor != null) {
                    anchor.removeNode(target)
                } else {
                    scene.removeNode(target)
                }
            }
        }
    }

    private fun canFire(trigger: TriggerDefinition): Boolean {
        val cooldown = resolveDelay(trigger)
        val readyAt = cooldowns[trigger.id]
        // Firing is blocked only while a ready time exists, the resolved cooldown is positive and
        // elapsed has not reached that time.
        if (readyAt != null && cooldown > 0 && elapsed < readyAt) {
            return false
        }
        return true
    }

    private fun startCooldown(trigger: TriggerDefinition) {
        val cooldownMs = resolveDelay(trigger)
        if (cooldownMs <= 0) {
            cooldowns.remove(trigger.id)
            return
        }
        val nextAllowed = elapsed + toSeconds(cooldownMs)
        cooldowns[trigger.id] = nextAllowed
    }

    private fun resolveDelay(trigger: TriggerDefinition): Double {
        val baseDelay = trigger.cooldownMs ?: 0.0
        if (trigger.source is Trigger.Tap) {
            // A tap with a 200 ms cooldown and a 300 ms debounce waits 300 ms.
            return max(baseDelay, trigger.source.debounceMs)
        }
        return baseDelay
    }

    /**
     * Negative values clamp to zero, and 1500 becomes 1.5.
     */
    private fun toSeconds(value: Double): Double = max(0.0, value) / 1000.0

    private fun randomJitter(span: Double): Double {
        if (span == 0.0) return 0.0
        val magnitude = abs(span)
        // The result is uniform in the range from minus to plus the absolute span.
        return (Math.random() * magnitude * 2.0) - magnitude
    }

    private fun clearAll() {
        cooldowns.clear()
        scheduled.clear()
        signalWatchers.clear()
        triggers.forEach { definition ->
            when (val source = definition.source) {
                is Trigger.Timer -> {
                    val delayMs = source.delayMs + randomJitter(source.jitterMs)
                    scheduled[definition.id] = TimerRuntime(source, elapsed + toSeconds(delayMs))
                }
                is Trigger.SignalThreshold -> {
                    signalWatchers[definition.id] = SignalThresholdRuntime(null, false, source)
                }
                else -> Unit
            }
        }
    }

    /**
     * An empty key resolves to this controller's own node and a persistent key to the scene node
     * with that key; both give null without a renderer.
     */
    private fun resolveTarget(reference: StateKey): SceneNode? {
        val scene = node.renderer ?: return null
        return when (reference) {
            is StateKey.EmptyKey -> node
            is StateKey.PersistentKey -> scene.findNode(reference.key)
        }
    }
}
