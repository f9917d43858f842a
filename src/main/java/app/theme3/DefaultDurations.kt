package app.theme3

/**
 * Durations, in milliseconds, that go with DefaultEasingTokens: entering runs a little longer than
 * exiting.
 */
object DefaultDurations : Durations {
    override val enterDuration: Int = 300
    override val exitDuration: Int = 200
}
