/*
 * Moves a node down and fades it according to session and idle state, and fires one-shot callbacks
 * when that state changes. onStart seeds the previous-frame flags from the current state. Each
 * onUpdate then sorts the frame as active (idle, connected, nothing displayable), visible
 * (connected, nothing displayable, not idle), connecting or other. It picks a target offset and
 * alpha for that case and eases toward them. The wake and idle-emote callbacks each fire at most
 * once until reset() clears their latches.
 */
package app.emote

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.effects.NodeBehavior
import app.motion.model.NodeTransform
import app.motion.model.dpToPx
import com.privomex.assistant.sdk.ui.realtime.ConnectionState
import kotlin.math.exp

class IdleEmoteAnimator(
    private val isIdleState: () -> Boolean,
    private val sessionStatus: () -> ConnectionState,
    private val isDisplayableContent: () -> Boolean,
    private val onIdleEmote: () -> Unit,
    private val onWake: () -> Unit,
) : NodeBehavior() {

    companion object {
        private const val SHRINK_RATE = 3f
        private const val CONNECTING_PEEK_DP = 120f
        private const val CONNECTING_ALPHA = 0.5f
        private const val IDLE_PUSH_DOWN_DP = 80f
        private const val IDLE_ALPHA = 0.3f
    }

    private val density: Density get() = node.engine.density
    /**
     * Floored at 0.0001 so getTransform never divides by zero when the density reports 0.
     */
    private val densityScale: Float get() = density.density.coerceAtLeast(0.0001f)

    private var targetOffset = 0f
    private var currentOffset = 0f
    private var alpha = 1f

    private var wasActive = false
    private var wasVisible = false
    private var wakeFired = false
    private var idleEmoteFired = false

    /**
     * currentOffset is eased in the units dpToPx returns and is divided by the density scale only
     * here, when the transform is built.
     */
    override fun getTransform(): NodeTransform = NodeTransform(Offset(0f, currentOffset / densityScale))

    override fun onStart() {
        currentOffset = 0f
        getNodeTransform().resetFade()
        val idle = isIdleState()
        val status = sessionStatus()
        val displayable = isDisplayableContent()
        val active = idle && !displayable && status == ConnectionState.CONNECTED
        wasActive = active
        // Seeding both flags from the current state means a state already present at start does
        // not fire onWake or onIdleEmote on the first frame.
        wasVisible = !displayable && status == ConnectionState.CONNECTED && !active
        reset()
    }

    override fun onUpdate(dt: Float) {
        val idle = isIdleState()
        val status = sessionStatus()
        val displayable = isDisplayableContent()
        val active = idle && !displayable && status == ConnectionState.CONNECTED
        val visible = !displayable && status == ConnectionState.CONNECTED && !active

        // Fires on the first frame that leaves the active state; wakeFired latches it, so later
        // exits do nothing until reset() runs.
        if (!wakeFired && wasActive && !active) {
            onWake()
            wakeFired = true
        }

        // Fires on the first frame that becomes visible, for example when idle turns false while
        // connected with nothing displayable.
        if (!idleEmoteFired && !wasVisible && visible) {
            onIdleEmote()
            idleEmoteFired = true
        }

        when {
            active -> {
                targetOffset = IDLE_PUSH_DOWN_DP.dp.dpToPx(density)
                alpha = IDLE_ALPHA
            }
            visible -> {
                targetOffset = 0f
                alpha = 1f
            }
            status == ConnectionState.CONNECTING -> {
                targetOffset = CONNECTING_PEEK_DP.dp.dpToPx(density)
                alpha = CONNECTING_ALPHA
            }
            else -> {
                targetOffset = 0f
                alpha = 1f
            }
        }

        // Frame-rate independent easing towards the target offset
        val factor = 1f - exp(-dt * SHRINK_RATE)
        // Example: at dt = 0.016 s the factor is about 0.047, so about 4.7% of the remaining gap
        // is closed this frame; for positive dt the factor stays below 1, so the offset approaches
        // the target without passing it.
        currentOffset += (targetOffset - currentOffset) * factor
        getNodeTransform().fadeTowards(alpha, factor)
        wasActive = active
        wasVisible = visible
    }

    fun reset() {
        wakeFired = false
        idleEmoteFired = false
    }
}
