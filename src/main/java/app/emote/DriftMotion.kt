/*
 * Adds a small wandering offset to a node while the session is connected and floating is allowed.
 * At random intervals of 1.5 to 2.9 seconds, it picks a new offset from the anchor and eases
 * toward it with a quartic ease-out. In idle mode it hops only horizontally and with a smaller
 * reach. If the position ever differs from anchor plus offset, it glides back and then clears all
 * hop state before hopping again.
 */
package app.emote

import androidx.compose.ui.geometry.Offset
import app.effects.NodeBehavior
import app.motion.model.NodeTransform
import com.privomex.assistant.sdk.ui.realtime.ConnectionState
import kotlin.random.Random

/**
 * Drifts the avatar around its anchor with occasional short hops that ease out.
 *
 * Contract:
 * - Only active when [statusProvider] reports CONNECTED.
 * - When the position is off its target, glides back to it and resets the hop state.
 * - Hops are short, subtle multi-directional movements with random timing.
 */
internal class DriftMotion(
    private val statusProvider: () -> ConnectionState,
    private val isIdleProvider: () -> Boolean,
    private val speedMultiplierProvider: () -> Float,
    private val shouldFloatProvider: () -> Boolean
) : NodeBehavior() {

    private var position: Offset = Offset.Zero

    private var anchor: Offset = Offset.Zero

    private var offset: Offset = Offset.Zero

    private var hopStart: Offset = Offset.Zero

    private var hopTarget: Offset = Offset.Zero

    private var hopTimer: Float = 0f

    /**
     * The first hop fires 0.8 s after start; later intervals come from nextHopInterval.
     */
    private var hopInterval: Float = 0.8f

    private var moving: Boolean = false

    /**
     * Uniform between 1.5 and just under 2.9 seconds.
     */
    private fun nextHopInterval(): Float = (Random.nextFloat() * 1.4f) + 1.5f

    private fun safeDensity(): Float = node.engine.density.density.coerceAtLeast(0.0001f)

    /**
     * At t = 0.5 this already gives 0.9375, so each hop covers most of its distance early.
     */
    private fun easeOut(t: Float): Float {
        return 1f - ((1f - t) * (1f - t) * (1f - t) * (1f - t))
    }

    private fun lerpOffset(start: Offset, end: Offset, fraction: Float): Offset {
        return Offset(
            x = start.x + ((end.x - start.x) * fraction),
            y = start.y + ((end.y - start.y) * fraction)
        )
    }

    override fun onStart() {
        anchor = Offset.Zero
        offset = Offset.Zero
        hopStart = Offset.Zero
        hopTarget = Offset.Zero
        position = Offset.Zero
        hopTimer = 0f
        moving = false
    }

    override fun onUpdate(dt: Float) {
        if (statusProvider() != ConnectionState.CONNECTED) {
            // Returns without touching any state, so the drift freezes in place until the session
            // is connected again.
            return
        }
        if (!shouldFloatProvider()) {
            moving = false
            return
        }

        val desired = anchor + offset
        val shouldMove = moving || position != desired

        if (!shouldMove) {
            val idleMode = isIdleProvider()
            // Reach in pixels is 24 when idle and 36 otherwise, times the speed multiplier; each
            // axis draws a random magnitude up to this reach and a random sign.
            val basePixels = (if (idleMode) 1f else 1.5f) * 24f * speedMultiplierProvider()
            hopTimer += dt
            if (hopTimer >= hopInterval) {
                hopTimer = 0f
                hopInterval = nextHopInterval()
                // Hop targets are absolute offsets from the anchor, not cumulative, so the node
                // stays within basePixels of it; starting from the current offset keeps the motion
                // continuous.
                hopStart = offset
                val hopX = Random.nextFloat() * basePixels * (if (Random.nextBoolean()) 1f else -1f)
                val hopY = if (idleMode) {
                    0f
                } else {
                    Random.nextFloat() * basePixels * (if (Random.nextBoolean()) 1f else -1f)
                }
                hopTarget = Offset(hopX, hopY)
            }

            // Progress restarts at zero on the frame a hop begins, because hopTimer was just
            // reset.
            val progress = easeOut((hopTimer / hopInterval).coerceIn(0f, 1f))
            offset = lerpOffset(hopStart, hopTarget, progress)
            position = anchor + offset
            return
        }

        val toDesired = desired - position
        val distance = (toDesired).getDistance()
        if (distance > 1f) {
            // Closes 8 × dt of the remaining gap each frame until it is within 1 px, where the
            // code below snaps the position to the target.
            position += toDesired * 8f * dt
            moving = true
            return
        }

        position = desired
        offset = Offset.Zero
        hopStart = Offset.Zero
        hopTarget = Offset.Zero
        hopTimer = 0f
        moving = false
    }

    override fun getTransform(): NodeTransform {
        return NodeTransform(translation = position / safeDensity())
    }
}
