/*
 * Three lifecycle states of a connection: connecting, open or closed.
 */
package app.auth2

internal enum class ConnectionState {
    CONNECTING,
    OPEN,
    CLOSED
}
