package app.logging3

/**
 * Returns wall-clock epoch milliseconds, against which CrashLoopDetector measures crash gaps.
 */
class TimeProvider {
    fun now(): Long {
        return System.currentTimeMillis()
    }
}
