/*
 * Spawns a particle from the attached emitter when the session is connected, isIdle reports true
 * and no displayable content is present, at most once per emitDelay milliseconds.
 */
package app.emitter

import app.effects.NodeBehavior
import app.motion.model.ParticleEmitter
import com.privomex.assistant.sdk.ui.realtime.ConnectionState

class IdleEmitTrigger(
    private val isIdle: () -> Boolean,
    private val  sessionStatus: () ->  ConnectionState,
    private val isDisplayableContent: () -> Boolean,
    private val emitDelay: Long = 5_000L,
) : NodeBehavior() {

    /**
     * Starting at zero means the first qualifying update emits at once, because current epoch time
     * far exceeds emitDelay.
     */
    private var lastEmitTime = 0L

    override fun onUpdate(dt: Float) {
        if (node !is ParticleEmitter) return
        val emitter = node as ParticleEmitter
        val now = System.currentTimeMillis()

        if (sessionStatus() != ConnectionState.CONNECTED) return
        if (isIdle() && !isDisplayableContent() && now - lastEmitTime > emitDelay) {
            emitter.spawnFromFactory()
            lastEmitTime = now
        }
    }
}
