/*
 * Moves the node repeatedly along a straight line at an angle across the world area, in
 * density-scaled units, giving each pass a random sideways shift and an optional sine wobble.
 * onStart measures the world, sets started and active, computes direction and pass length, then
 * places the node; before that the setters only store values. Each update rescales on world or
 * density changes, advances offset modulo period, draws a new shift on wrap and rebuilds the
 * transform that getTransform returns.
 */
package app.effects

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import app.motion.model.BoundedNode
import app.motion.model.NodeTransform
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

class OscillatingSpray(
    angleDegrees: Float = 270f,
    speed: Float = 160f,
    spread: Float = 24f,
    oscillationAmplitude: Float = 0f,
    oscillationFrequency: Float = 0f,
    randomizePhase: Boolean = false
) : NodeBehavior() {
    /**
     * Stored in [0, 360); the default 270 gives direction (0, -1). Pass length depends on
     * direction, so it is recomputed once started.
     */
    var angle: Float = normalizeDegrees(angleDegrees)
        set(value) {
            field = normalizeDegrees(value)
            updateDirection()
            if (started) {
                updatePeriod()
            }
        }

    var speed: Float = speed.coerceAtLeast(0f)
        set(value) {
            field = value.coerceAtLeast(0f)
        }

    var spread: Float = spread.coerceAtLeast(0f)
        set(value) {
            // The margin grows with spread, so a change while active recomputes the period and
            // draws a new shift within the new range.
            val finiteValue = value.coerceAtLeast(0f)
            if (field == finiteValue) {
                field = finiteValue
                return
            }
            field = finiteValue
            if (active) {
                updatePeriod()
                currentAngle = randomSpread()
            }
        }

    var oscillationAmplitude: Float = oscillationAmplitude.coerceAtLeast(0f)
        set(value) {
            field = value.coerceAtLeast(0f)
        }

    var oscillationFrequency: Float = oscillationFrequency.coerceAtLeast(0f)
        set(value) {
            field = value.coerceAtLeast(0f)
        }

    var randomizePhase: Boolean = randomizePhase
        set(value) {
            // Toggling while active restarts the pass at a random or zero offset and phase.
            if (field != value) {
                field = value
                if (active) {
                    reset(randomize = value)
                }
            }
        }

    private var direction = Offset(0f, -1f)
    private var perpendicular = Offset(1f, 0f)

    private var size = Size.Zero
    private var density = Density(density = 1f)
    private var lastSize = Size.Zero
    private var lastDensity = 1f

    private var active = false
    private var started = false
    private var period = 1f
    private var offset = 0f
    private var lastOffset = 0f
    private var extent = 0f
    private var margin = 0f

    private var currentAngle = 0f
    private var oscillationPhase = 0f

    private var output = NodeTransform()
    override fun getTransform(): NodeTransform = output

    override fun onStart() {
        started = true
        val engine = node.engine
        density = engine.density
        // Density is floored so the division never divides by zero; 1280 px wide at density 2
        // gives a width of 640.
        val scale = density.density.coerceAtLeast(0.0001f)
        lastSize = engine.worldSize
        lastDensity = scale
        size = Size(engine.worldSize.width / scale, engine.worldSize.height / scale)
        updateDirection()
        active = true
        updatePeriod()
        reset(randomizePhase)
    }

    override fun onUpdate(dt: Float) {
        updateSize()
        // Nothing moves before start or with a non-positive time step.
        if (!active || period <= 0f || dt <= 0f) {
            return
        }

        // The previous offset detects wrapping: period 720, offset 700, speed 160 and dt 0.25 give
        // 740 % 720 = 20, which is below 700.
        val previousOffset = offset
        lastOffset = previousOffset
        offset += speed * dt
        if (period > 0f) {
            offset %= period
            if (offset < 0f) {
                offset += period
            }
        }
        // A wrap-around starts a new pass with a fresh lateral offset.
        if (offset + 0.0001f < previousOffset) {
            currentAngle = randomSpread()
            if (randomizePhase) {
                oscillationPhase = Random.nextFloat() * (PI.toFloat() * 2f)
            }
        }
        advance(dt)
    }

    private fun updateDirection() {
        val radians = angle * (PI.toFloat() / 180f)
        val x = cos(radians.toDouble()).toFloat()
        val y = sin(radians.toDouble()).toFloat()
        direction = normalizeOffset(Offset(x, y))
        if (direction == Offset.Zero) {
            direction = Offset(0f, -1f)
        }
        // Rotating direction by 90 degrees gives the sideways axis; direction (0, -1) gives (1,
        // 0).
        perpendicular = Offset(-direction.y, direction.x)
    }

    private fun updateSize() {
        val engine = node.engine
        val scale = engine.density.density.coerceAtLeast(0.0001f)
        // Only a new world size or a density change above 0.0001 triggers a recompute, so steady
        // frames skip the period work.
        if (engine.worldSize == lastSize && !(abs(scale - lastDensity) > 0.0001f)) {
            return
        }

        density = engine.density
        lastSize = engine.worldSize
        lastDensity = scale
        size = Size(engine.worldSize.width / scale, engine.worldSize.height / scale)
        updatePeriod()
    }

    // Length of one pass along the direction, including the off-screen margin.
    private fun updatePeriod() {
        if (!started) return
        val safeWidth = size.width.coerceAtLeast(1f)
        val safeHeight = size.height.coerceAtLeast(1f)
        // Extent is the world box projected onto the direction: for 270 degrees it is the height,
        // for a diagonal a blend of both sides.
        extent = abs(direction.x) * safeWidth + abs(direction.y) * safeHeight
        val sourceExtent = if (node is BoundedNode) {
            val sourceSize = (node as BoundedNode).computeSize()
            val scale = density.density.coerceAtLeast(0.0001f)
            abs(direction.x) * (sourceSize.width / scale) + abs(direction.y) * (sourceSize.height / scale)
        } else {
            0f
        }
        // With no BoundedNode and spread 24 the margin is 0 + 48 + 32 = 80, so a height of 640
        // gives period 720.
        margin = sourceExtent.coerceAtLeast(0f) + spread * 2f + 32f
        period = (extent + margin).coerceAtLeast(1f)
        // Re-wrapping keeps offset in [0, period) when the period shrinks.
        offset %= period
        if (offset < 0f) {
            offset += period
        }
        lastOffset = offset
    }

    private fun advance(dt: Float) {
        if (period <= 0f) {
            output = NodeTransform()
            return
        }

        // Offset in [0, period) maps travel from -(margin + extent)/2 to (margin + extent)/2, e.g.
        // -360 to 360 for extent 640 and margin 80.
        val travel = offset - margin / 2f - extent / 2f
        // currentAngle is used as a sideways distance along perpendicular, and the wobble adds to
        // it.
        var angularOffset = currentAngle
        if (oscillationAmplitude > 0f && oscillationFrequency > 0f) {
            // The phase advances 2π per cycle, so frequency is in cycles per second and the wobble
            // stays within plus or minus amplitude; a zero dt leaves the phase unchanged.
            oscillationPhase += oscillationFrequency * PI.toFloat() * 2f * dt
            angularOffset += sin(oscillationPhase.toDouble()).toFloat() * oscillationAmplitude
        }

        val position = Offset(
            direction.x * travel + perpendicular.x * angularOffset,
            direction.y * travel + perpendicular.y * angularOffset
        )

        output = NodeTransform(
            translation = position,
            scale = 1f,
            rotation = 0f
        )
    }

    private fun normalizeDegrees(value: Float): Float {
        // Non-finite input becomes 0; -90 becomes 270 and 450 becomes 90.
        if (!value.isFinite()) return 0f
        val remainder = value % 360f
        return if (remainder < 0f) remainder + 360f else remainder
    }

    private fun normalizeOffset(vector: Offset): Offset {
        val length = vector.getDistance()
        if (length <= 0f) return Offset.Zero
        return Offset(
            x = vector.x / length,
            y = vector.y / length,
        )
    }

    private fun reset(randomize: Boolean) {
        // Offset starts at 0 or uniformly in [0, period); advance(0f) then builds the transform so
        // getTransform returns the start position before the first update.
        offset = if (randomize) Random.nextFloat() * period else 0f
        lastOffset = offset
        currentAngle = randomSpread()
        oscillationPhase = if (randomize) Random.nextFloat() * (PI.toFloat() * 2f) else 0f
        advance(0f)
    }

    private fun randomSpread(): Float {
        if (spread <= 0f) return 0f
        // Uniform in [-spread, spread): spread 24 gives a shift between -24 and 24.
        return (Random.nextFloat() * 2f - 1f) * spread
    }
}
