/*
 * Decides which avatar visual state shows by merging per-tick inputs with timed emotes. playEmote
 * starts an emote or queues it first-in-first-out behind the current one. update expires timed
 * entries, promotes the next queued emote, then rebuilds the active list from the inputs.
 * activeState reads the highest-priority entry.
 */
package vm

import com.privomex.assistant.sdk.ui.realtime.ConnectionState
import com.privomex.eldator.engine.model.AvatarShape
import kotlin.reflect.KClass

internal class StateMachine {

    /**
     * untilMs is an absolute expiry time; entries with null never expire on their own.
     */
    private data class TimedState(val state: VisualState, val untilMs: Long?)

    private val activeStates = mutableListOf<TimedState>()
    private val pendingEmotes = ArrayDeque<VisualState.Emote>()
    private var current: TimedState? = null

    /**
     * Priority runs ConnectionError, Connecting, Emote, Talking, Working, Idle, so an emote hides
     * talking but not connecting; an empty list yields Idle.
     */
    val activeState
        get() = activeStates
            .maxByOrNull { it.state.priority }
            ?.state ?: VisualState.Idle

    fun playEmote(shape: KClass<out AvatarShape>, ttlMs: Long = 800L) {
        val emote = VisualState.Emote(shape, ttlMs)
        val now = System.currentTimeMillis()
        // Expiry here uses the wall clock, while update compares it against the nowMs it is given.
        if (current == null) {
            current = TimedState(emote, now + ttlMs)
            activeStates.removeAll { it.state is VisualState.Emote }
            activeStates.add(current!!)
        } else {
            pendingEmotes.addLast(emote)
        }
    }

    fun update(inputs: EntityInputs, nowMs: Long) {
        activeStates.removeAll { it.untilMs != null && nowMs >= it.untilMs }
        if (current?.untilMs != null && nowMs >= current!!.untilMs!!) {
            current = null
        }
        // A promoted emote enters activeStates only through the re-add below, after stale emote
        // entries are cleared.
        if (current == null && pendingEmotes.isNotEmpty()) {
            val next = pendingEmotes.removeFirst()
            current = TimedState(next, nowMs + next.ttlMs)
        }

        val newStates = buildList {
            when (inputs.sessionStatus) {
                ConnectionState.CONNECTING        -> add(VisualState.Connecting)
                ConnectionState.CONNECTION_ERROR  -> add(VisualState.ConnectionError)
                ConnectionState.CONNECTED         -> Unit // no visual
            }
            if (inputs.userTalking || inputs.aiTalking) add(VisualState.Talking)
            else if (inputs.isWorking) add(VisualState.Working)
            else add(VisualState.Idle)
        }

        activeStates.removeAll { it.state is VisualState.Emote && it !== current }
        if (current != null && activeStates.none { it.state is VisualState.Emote }) {
            activeStates.add(current!!)
        }

        // Non-emote states are dropped, except sticky ones that are still requested.
        val newClasses = newStates.map { it::class }.toSet()
        // Working therefore survives ticks while still requested and vanishes on the first tick it
        // is not.
        activeStates.removeAll { timed ->
            timed.state !is VisualState.Emote &&
            (!timed.state.sticky || timed.state::class !in newClasses)
        }

        for (state in newStates) {
            val untilMs = state.ttlMs?.let { nowMs + it }
            // Keeps an existing sticky entry rather than adding a duplicate.
            if (state.sticky && activeStates.any { it.state::class == state::class }) continue
            activeStates.add(TimedState(state, untilMs))
        }
    }
}
