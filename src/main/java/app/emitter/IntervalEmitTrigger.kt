/*
 * Spawns a particle every intervalMillis while the supplied game mode equals targetMode;
 * accumulated time is kept, not reset, while another mode is active.
 */
package app.emitter

import app.effects.NodeBehavior
import app.motion.model.ParticleEmitter
import com.privomex.assistant.sdk.ui.realtime.MiniGameType

internal class IntervalEmitTrigger(
    private val gameMode: () -> MiniGameType,
    private val targetMode: MiniGameType,
    private val intervalMillis: () -> Long,
) : NodeBehavior() {

    private var elapsedMillis = 0f

    override fun onUpdate(dt: Float) {
        val mode = gameMode()
        if (mode != targetMode) return

        // dt is in seconds and is scaled to milliseconds here, so dt 0.016 adds 16.
        elapsedMillis += dt * 1000f

        if (elapsedMillis >= intervalMillis()) {
            elapsedMillis = 0f
            (node as? ParticleEmitter)?.spawnFromFactory()
        }
    }
}
