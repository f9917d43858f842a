/*
 * Pairs a Trigger.Timer config with the time it should next fire.
 */
package app.effects

internal data class TimerRuntime(val config: Trigger.Timer, val nextFireTime: Double)
