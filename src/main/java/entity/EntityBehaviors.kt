package entity

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import com.privomex.assistant.sdk.ui.realtime.ConnectionState
import com.privomex.assistant.sdk.ui.realtime.MiniGameType
import com.privomex.assistant.sdk.ui.realtime.ShapeStateHolder
import com.privomex.eldator.engine.model.AvatarShape
import nodes.Behavior
import kotlin.math.sin

/** Dims the avatar while it is not connected and slows it while idle; [speed] scales its breathing. */
class ConnectionStateBehavior(
    private val status: () -> ConnectionState,
    private val isIdle: () -> Boolean,
    private val speed: () -> Float,
    private val isConnected: () -> Boolean,
) : Behavior() {
    private var t = 0f

    override fun update(dt: Float) {
        t += dt * speed() * if (isIdle()) 0.5f else 1f
        node.alpha = when {
            isConnected() -> 1f
            status() == ConnectionState.CONNECTION_ERROR -> 0.6f
            else -> 0.85f
        }
        node.scaleFactor *= 1f + 0.02f * sin(t * 2f)
    }
}

/** While idle the avatar sinks a little; a tap then feeds it and wakes the session. */
class IdleWakeBehavior(
    private val isIdle: () -> Boolean,
    private val status: () -> ConnectionState,
    private val isDisplayingContent: () -> Boolean,
    private val onFeed: () -> Unit,
    private val onWake: () -> Unit,
) : Behavior() {
    override fun update(dt: Float) {
        if (isIdle()) node.scaleFactor *= 0.9f
    }

    override fun onTap(): Boolean {
        if (!isIdle() || isDisplayingContent() || status() == ConnectionState.CONNECTING) return false
        onFeed()
        onWake()
        return true
    }
}

/**
 * While content shows (and no mini game plays), the avatar moves above the tallest card, [margin] px
 * over it, shrunk to [contentScale]; otherwise back to the centre at [restScale]. It eases at
 * [ease] a second toward the target, at most [maxSpeed] px a second, and [offsetEase] of the way.
 */
internal class ContentEmitterBehavior(
    private val isDisplayingContent: () -> Boolean,
    private val phase: () -> MiniGameType,
    private val tallestCardTop: () -> Float,
    private val margin: () -> Float,
    private val contentScale: () -> Float,
    private val restScale: () -> Float,
    private val maxSpeed: () -> Float,
    private val ease: () -> Float,
) : Behavior() {
    private var y = 0f
    private var scale = 1f

    override fun update(dt: Float) {
        val content = isDisplayingContent() && phase() == MiniGameType.NONE
        val targetY = if (content) -(tallestCardTop() + margin()) else 0f
        val targetScale = if (content) contentScale() else restScale()
        val k = (ease() * dt * 4f).coerceIn(0f, 1f)
        y += ((targetY - y) * k).coerceIn(-maxSpeed() * dt * 10f, maxSpeed() * dt * 10f)
        scale += (targetScale - scale) * k
        node.offset += Offset(0f, y)
        node.scaleFactor *= scale
    }
}

/**
 * On a connection error (once the avatar is past its loading shape) a mini game starts: bubble pop
 * (tapping food) until the score reaches 10, then the food fight; it ends when the session is back.
 */
internal class MiniGameBehavior(
    private val status: () -> ConnectionState,
    private val score: () -> Int,
    private val shapeState: ShapeStateHolder,
    private val onPhase: (MiniGameType) -> Unit,
) : Behavior() {
    private var phase = MiniGameType.NONE

    override fun update(dt: Float) {
        val next = when {
            status() != ConnectionState.CONNECTION_ERROR -> MiniGameType.NONE
            shapeState.shape is AvatarShape.LoadingShape -> MiniGameType.NONE
            score() < 10 -> MiniGameType.BUBBLE_POP
            else -> MiniGameType.FOOD_FIGHT
        }
        if (next != phase) {
            phase = next
            onPhase(next)
        }
    }
}

/** During the food fight the avatar follows the drag (-1..1) up to [maxOffset] either side. */
internal class MiniGameOffsetBehavior(
    private val phase: () -> MiniGameType,
    private val drag: () -> Float,
    private val maxOffset: Dp,
) : Behavior() {
    override fun update(dt: Float) {
        if (phase() == MiniGameType.FOOD_FIGHT) node.offset += Offset(drag() * maxOffset.value * node.density, 0f)
    }
}

/** The boss comes down from the top and sways from side to side. */
class BossBehavior : Behavior() {
    private var t = 0f

    override fun update(dt: Float) {
        t += dt
        val half = node.sceneSize / 2f
        val y = (-half.height + t * 60f).coerceAtMost(-half.height / 2f)
        node.transform = node.transform.copy(position = Offset(sin(t) * half.width / 2f, y))
    }
}
