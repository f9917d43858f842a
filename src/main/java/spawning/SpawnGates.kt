package spawning

import com.privomex.assistant.sdk.ui.realtime.ConnectionState
import com.privomex.assistant.sdk.ui.realtime.MiniGameType
import nodes.Behavior
import nodes.SpawnerNode

/** On the food spawner: no food while content shows; while idle (and not connecting) food drops every few seconds. */
class FoodSpawnGate(
    private val isIdle: () -> Boolean,
    private val status: () -> ConnectionState,
    private val isDisplayingContent: () -> Boolean,
) : Behavior() {
    private var waitedMs = 0f

    override fun allowsSpawn(): Boolean = !isDisplayingContent()

    override fun update(dt: Float) {
        if (!isIdle() || status() == ConnectionState.CONNECTING) {
            waitedMs = 0f
            return
        }
        waitedMs += dt * 1000f
        if (waitedMs >= 3000f) {
            waitedMs = 0f
            (node as? SpawnerNode)?.spawn()
        }
    }
}

/** On a mini game's spawner: spawns every [intervalMs] while the game [type] is playing. */
internal class MiniGameSpawnGate(
    private val phase: () -> MiniGameType,
    private val type: MiniGameType,
    private val intervalMs: () -> Long,
) : Behavior() {
    private var waitedMs = 0f
    private var nextMs = -1L

    override fun allowsSpawn(): Boolean = phase() == type

    override fun update(dt: Float) {
        if (phase() != type) {
            waitedMs = 0f
            return
        }
        if (nextMs < 0) nextMs = intervalMs()
        waitedMs += dt * 1000f
        if (waitedMs >= nextMs) {
            waitedMs = 0f
            nextMs = intervalMs()
            (node as? SpawnerNode)?.spawn()
        }
    }
}
