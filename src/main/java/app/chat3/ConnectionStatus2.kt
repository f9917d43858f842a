/*
 * Four connection states reported through ChatEvent.ConnectionStatusChanged.
 */
package app.chat3

public enum class ConnectionStatus2 {
  DISCONNECTED, CONNECTED, CONNECTING_REALTIME, CONNECTED_REALTIME
}
