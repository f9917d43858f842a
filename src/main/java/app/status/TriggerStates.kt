/*
 * Shortcuts returning Idle or a value-less Triggered typed as Any.
 */
package app.status

fun idle(): TriggerState = TriggerState.Idle
fun triggered(): TriggerState = TriggerState.Triggered<Any>()
