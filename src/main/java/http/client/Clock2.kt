/*
 * Reports current wall-clock time as milliseconds since the Unix epoch.
 */
package http.client

class Clock2 {
    fun now() = System.currentTimeMillis()
}
