package app.effects

/**
 * Pairs a timer config with its next fire time. Advance it by copying with a new time.
 */
private data class TimerRuntime(val config: ButtonVariant.TimerConfig, val nextFireTime: Double)
