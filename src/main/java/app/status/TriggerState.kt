/*
 * Idle or triggered, where a trigger may carry a nullable value.
 */
package app.status

sealed class TriggerState {
    object Idle : TriggerState()

    data class Triggered<T>(val value: T? = null) : TriggerState()
}
