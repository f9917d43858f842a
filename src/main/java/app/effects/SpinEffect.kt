/*
 * Rotates a node in three phases held by two flags. While spinning, the angle grows by
 * angularSpeed times dt. After release, the speed is multiplied by damping each frame until it
 * drops below 1, and then the angle eases back toward 0 along the shortest arc until it is within
 * half a degree. startSpin and release switch phases from outside, and each onUpdate publishes the
 * angle as the rotation.
 */
package app.effects

import app.motion.model.NodeTransform
import kotlin.math.abs

/**
 * Provides a rotating motion feel by accumulating angular velocity and
 * gradually easing back to the origin after release.
 */
class SpinEffect(
    initialSpeed: Float = 0f,
    damping: Float = 0.4f,
    snapLerpFactor: Float = 8f
) : NodeBehavior() {

    var angularSpeed: Float = initialSpeed
    var damping: Float = damping
    var snapFactor: Float = snapLerpFactor
    private var spinning = true
    private var settled = false
    private var angle = 0f
    private var visualState = NodeTransform()

    override fun getTransform(): NodeTransform = visualState

    /**
     * Normalising the difference into [-180, 180] picks the short way, so going from 350 to 0
     * moves +10 rather than -350.
     */
    private fun lerpAngle(from: Float, to: Float, t: Float): Float {
        val diff = normalizeAngle(to - from)
        return from + diff * t
    }

    private fun normalizeAngle(angle: Float): Float {
        var result = angle % 360f
        if (result > 180f) result -= 360f
        if (result < -180f) result += 360f
        return result
    }

    override fun onUpdate(dt: Float) {
        if (spinning) {
            angle += angularSpeed * dt
        } else if (!settled) {
            // Damping is applied per frame, not scaled by dt; a speed of 100 with 0.4 becomes 40,
            // 16, 6.4, 2.56, 1.02, 0.41, settling on the sixth frame.
            angularSpeed *= damping
            angle += angularSpeed * dt
            if (abs(angularSpeed) < 1f) {
                angularSpeed = 0f
                settled = true
            }
        } else {
            // Each frame closes a snapFactor times dt fraction of the remaining arc, so 8 × 0.016
            // covers 12.8%.
            angle = lerpAngle(angle, 0f, snapFactor * dt)
            if (abs(normalizeAngle(angle)) < 0.5f) {
                angle = 0f
                settled = false
            }
        }

        visualState = NodeTransform(rotation = angle)
    }

    fun startSpin(speed: Float) {
        angularSpeed = speed
        if (!spinning) {
            spinning = true
            settled = false
        }
    }

    /**
     * immediateSnap skips the damping phase and goes straight to easing back to 0.
     */
    fun release(immediateSnap: Boolean) {
        spinning = false
        if (immediateSnap) {
            angularSpeed = 0f
            settled = true
        } else {
            settled = false
        }
    }
}
