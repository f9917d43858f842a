package vm

import com.privomex.eldator.engine.model.AvatarShape
import kotlin.reflect.KClass

/**
 * States compete by priority: ConnectionError 130, Connecting 120, Emote 110, Talking 100, Working
 * 80, Idle 5.
 */
internal sealed interface VisualState {
    val shape: KClass<out AvatarShape>
    val ttlMs: Long? get() = null  // null = permanent; non-null = auto-expire
    /** Sticky = an existing entry is kept while the state is still requested, instead of being replaced. */
    val sticky: Boolean get() = false

    /** Higher value wins. */
    val priority: Int

    // ── Permanent states (TTL null) ──────────────────────────────────────────
    object Idle : VisualState {
        override val shape = AvatarShape.CircleShape::class
        override val priority = 5
    }
    object Talking : VisualState {
        override val shape = AvatarShape.CircleShape::class
        override val priority = 100
    }
    object Working : VisualState {
        override val shape = AvatarShape.LoadingShape::class
        override val priority = 80
        override val sticky = true
    }

    // ── Session states (external input) ──────────────────────────────────────
    object Connecting : VisualState {
        override val shape = AvatarShape.CircleShape::class
        override val priority = 120
    }
    object ConnectionError : VisualState {
        override val shape = AvatarShape.RoundedBoxShape::class
        /**
         * Highest priority, so an error hides every other state while it is requested.
         */
        override val priority = 130
        override val sticky = true
    }

    // ── Transient states (auto-expire after ttlMs) ───────────────────────────
    data class Emote(
        private val asShape: KClass<out AvatarShape>,
        override val ttlMs: Long,
    ) : VisualState {
        override val shape get() = asShape
        /**
         * Emotes show over Talking and Working but never over Connecting or ConnectionError.
         */
        override val priority = 110
    }
}
