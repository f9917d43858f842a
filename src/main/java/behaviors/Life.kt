package behaviors

import androidx.compose.ui.geometry.Offset
import nodes.Behavior
import nodes.Node
import kotlin.math.sin

/** Removes the node after [seconds], when it leaves the scene, or when [expire] is called. */
class LifetimeBehavior(private val seconds: Float = 10f) : Behavior() {
    private var age = 0f

    fun expire() {
        node.remove()
    }

    override fun update(dt: Float) {
        age += dt
        val half = node.sceneSize / 2f
        val p = node.transform.position
        val outside = half.width > 0f && (p.x < -half.width * 1.5f || p.x > half.width * 1.5f || p.y > half.height * 1.5f)
        if (age >= seconds || outside) expire()
    }
}

/** Fades the node out over [durationMs] while it rises [rise] px a second, then removes it. */
class FadeBehavior(private val durationMs: Long = 1000L, private val rise: Float = 0f) : Behavior() {
    private var elapsedMs = 0f

    override fun update(dt: Float) {
        elapsedMs += dt * 1000f
        node.alpha = 1f - (elapsedMs / durationMs).coerceIn(0f, 1f)
        val p = node.transform.position
        node.transform = node.transform.copy(position = Offset(p.x, p.y - rise * dt))
        if (elapsedMs >= durationMs) node.remove()
    }
}

/** Grows and fades the node, an echo of the avatar, then removes it. */
class EchoBehavior : Behavior() {
    private var t = 0f

    override fun update(dt: Float) {
        t += dt
        node.scaleFactor *= 1f + t * 0.6f
        node.alpha = (1f - t).coerceIn(0f, 1f)
        if (t >= 1f) node.remove()
    }
}

/** Hit points; the node is removed when they run out. */
class HealthBehavior(var health: Int) : Behavior() {
    fun damage() {
        health--
        if (health <= 0) node.remove()
    }
}

/** Calls [onTap] with the node when it is tapped. */
class TapBehavior(private val onTap: (Node) -> Unit) : Behavior() {
    override fun onTap(): Boolean {
        onTap(node)
        return true
    }
}

/** A slow glowing pulse of the node while [isActive]. */
class GlowBehavior(private val isActive: () -> Boolean) : Behavior() {
    private var t = 0f

    override fun update(dt: Float) {
        t += dt
        if (isActive()) node.scaleFactor *= 1f + 0.03f * sin(t * 2f)
    }
}

/** A quick pulse of the node while [isConnecting]. */
class ConnectingBehavior(private val isConnecting: () -> Boolean) : Behavior() {
    private var t = 0f

    override fun update(dt: Float) {
        t += dt
        if (isConnecting()) node.scaleFactor *= 1f + 0.08f * sin(t * 8f)
    }
}

/** Swells the node with the voice level, more so with a strong sentiment. */
class VoiceReactiveBehavior(private val level: () -> Float, private val sentiment: () -> Float) : Behavior() {
    override fun update(dt: Float) {
        node.scaleFactor *= 1f + 0.25f * level().coerceIn(0f, 1f) * (1f + 0.5f * sentiment())
    }
}

/** A wobble of the node as strong as the current sentiment. */
class SentimentBehavior(private val intensity: () -> Float) : Behavior() {
    private var t = 0f

    override fun update(dt: Float) {
        t += dt
        node.transform = node.transform.copy(rotation = node.transform.rotation + sin(t * 6f) * intensity() * 20f * dt)
    }
}
