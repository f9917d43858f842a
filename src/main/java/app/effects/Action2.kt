/*
 * Closed set of effect actions a trigger can carry out; each case holds its target or signal key
 * plus the options read when the action executes.
 */
package app.effects

import eldator.signal.SignalValue

sealed class Action2 {
    data class PlaySound(val target: StateKey, val delayMs: Double?) : Action2()
    data class Emit(val target: StateKey?, val burstCount: Int) : Action2()
    data class SetSignal(val signalKey: String, val value: SignalValue, val mode: UpdateMode) : Action2()
    data class RaiseEvent(val name: String, val payload: Map<String, String>?) : Action2()
    data class DestroyNode(val target: StateKey?, val fadeMs: Double?) : Action2()
}
