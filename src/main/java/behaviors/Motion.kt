package behaviors

import androidx.compose.ui.geometry.Offset
import nodes.Behavior
import kotlin.math.cos
import kotlin.math.sin

/** Turns the node: its speed (degrees a second) eases toward the target at [easing] a second. */
class SpinBehavior(private var speed: Float, private val easing: Float, private val idleSpeed: Float) : Behavior() {
    private var target = idleSpeed

    fun setSpeed(value: Float) {
        target = value
    }

    /** Back to the idle speed, eased when [smooth], else at once. */
    fun reset(smooth: Boolean) {
        target = idleSpeed
        if (!smooth) speed = idleSpeed
    }

    override fun update(dt: Float) {
        speed += (target - speed) * (easing * dt * 4f).coerceIn(0f, 1f)
        node.transform = node.transform.copy(rotation = (node.transform.rotation + speed * dt) % 360f)
    }
}

/** Floats the node gently around [anchorOffset] (px from the centre). */
class DriftBehavior(private val speed: Float, private val anchorOffset: Offset = Offset.Zero) : Behavior() {
    private var time = 0f

    override fun update(dt: Float) {
        time += dt
        node.offset += anchorOffset + Offset(sin(time * 0.5f * speed) * 8f * node.density, cos(time * 0.35f * speed) * 6f * node.density)
    }
}

/** A list of steps played in order; a Wait step holds the node still for its time. */
class MotionSequence(private val steps: MutableList<Step>, private val mode: PlayMode, private var playing: Boolean) : Behavior() {
    sealed class Step {
        class Wait(val millis: Float) : Step()
    }

    enum class PlayMode { ONCE, LOOP }

    private var index = 0
    private var elapsedMs = 0f

    fun restart() {
        index = 0
        elapsedMs = 0f
        playing = true
    }

    override fun update(dt: Float) {
        if (!playing || steps.isEmpty()) return
        elapsedMs += dt * 1000f
        val step = steps[index]
        if (step is Step.Wait && elapsedMs >= step.millis) {
            elapsedMs = 0f
            index++
            if (index >= steps.size) {
                index = 0
                playing = mode == PlayMode.LOOP
            }
        }
    }
}

/** Falls under [gravity] px/s² after a random launch, bouncing off the bottom edge. */
class DropPhysics(
    private val gravity: Float,
    private val drag: Float,
    private val launchSpeed: Float,
    private val spread: Float,
    private val bounce: Float,
) : Behavior() {
    private var velocity = Offset.Zero

    override fun onAttach() {
        velocity = Offset((Math.random().toFloat() * 2f - 1f) * spread, -launchSpeed)
    }

    override fun update(dt: Float) {
        velocity = Offset(velocity.x * (1f - (drag * dt).coerceIn(0f, 1f)), velocity.y + gravity * dt)
        var p = node.transform.position + velocity * dt
        val floor = node.sceneSize.height / 2f - node.radius
        if (floor > 0f && p.y > floor) {
            p = Offset(p.x, floor)
            velocity = Offset(velocity.x, -velocity.y * bounce)
        }
        node.transform = node.transform.copy(position = p)
    }
}

/** Moves the node up at a speed that rises with [bonus]. */
class SpeedBehavior(private val bonus: () -> Float) : Behavior() {
    override fun update(dt: Float) {
        val p = node.transform.position
        node.transform = node.transform.copy(position = Offset(p.x, p.y - (600f + bonus()) * dt))
        if (node.sceneSize.height > 0f && p.y < -node.sceneSize.height / 2f) node.remove()
    }
}

/** Lines the node up once, when it starts, with the target's x. */
class AimBehavior(private val targetX: () -> Float) : Behavior() {
    private var aimed = false

    override fun update(dt: Float) {
        if (aimed) return
        aimed = true
        node.transform = node.transform.copy(position = Offset(targetX(), node.transform.position.y))
    }
}

/** Enters from the top at a random x and closes in on the centre, faster as [bonus] rises. */
class ChaseBehavior(private val bonus: () -> Float) : Behavior() {
    private var placed = false

    override fun update(dt: Float) {
        val half = node.sceneSize / 2f
        if (!placed && half.height > 0f) {
            placed = true
            node.transform = node.transform.copy(position = Offset((Math.random().toFloat() * 2f - 1f) * half.width, -half.height))
        }
        val p = node.transform.position
        val d = p.getDistance()
        if (d > 1f) node.transform = node.transform.copy(position = p - p / d * ((80f + bonus()) * dt))
    }
}
