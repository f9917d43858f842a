package effects

import androidx.compose.ui.geometry.Offset
import nodes.Behavior
import nodes.SpawnerNode

/** On its spawner: [burstAt] spawns a random count in [count] of nodes at a point while [isEnabled]. */
class BurstEmitter(private val count: IntRange, private val isEnabled: () -> Boolean) : Behavior() {
    fun burstAt(position: Offset) {
        if (!isEnabled()) return
        val spawner = node as? SpawnerNode ?: return
        repeat(count.random()) { spawner.spawn(position) }
    }
}

/** On its spawner: [trigger] spawns one node on the next frame. */
class Flash : Behavior() {
    private var pending = false

    fun trigger() {
        pending = true
    }

    override fun update(dt: Float) {
        if (!pending) return
        pending = false
        (node as? SpawnerNode)?.spawn()
    }
}

/** On its spawner: holds spawning while [isPaused], and calls [onSpawn] for each node spawned. */
class SpawnGate(private val onSpawn: () -> Unit, private val isPaused: () -> Boolean) : Behavior() {
    override fun allowsSpawn(): Boolean = !isPaused()

    override fun onSpawn(child: nodes.Node) {
        onSpawn()
    }
}

/** On its spawner: spawns when [fires] holds for the current and the previous level. */
class VoiceTrigger(private val level: () -> Float, private val fires: (Float, Float) -> Boolean) : Behavior() {
    private var previous = 0f

    override fun update(dt: Float) {
        val current = level()
        if (fires(current, previous)) (node as? SpawnerNode)?.spawn()
        previous = current
    }
}
