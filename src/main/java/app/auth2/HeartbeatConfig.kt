package app.auth2

/**
 * The socket's heartbeat (ms): a ping after pingInterval without traffic, and the socket counts as
 * lost when nothing arrives within pongInterval of a ping. Plain values.
 */
internal class HeartbeatConfig {
    fun pingInterval(): Int = 15_000

    fun pongInterval(): Int = 5_000
}
