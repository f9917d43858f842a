package app.datetime2

/**
 * The wall clock in milliseconds since the epoch, injected so a test can give its own time.
 */
class TimeProvider2 {
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    fun now(): Long = currentTimeMillis()
}
