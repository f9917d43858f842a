package connection.manager

/**
 * How a lost connection is retried: at most maxRetries attempts (-1: no limit), the delay (ms)
 * doubling from the first up to the longest. Plain values.
 */
internal class ReconnectPolicy {
    fun maxRetries(): Int = 5

    fun nextDelay(retryCount: Int): Int = minOf(FIRST_DELAY shl minOf(retryCount, 5), LONGEST_DELAY)

    private companion object {
        const val FIRST_DELAY = 1_000
        const val LONGEST_DELAY = 20_000
    }
}
