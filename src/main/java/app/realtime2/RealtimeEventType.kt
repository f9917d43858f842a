/*
 * Lists connection, subscription, message and error events that tag realtime log entries.
 */
package app.realtime2

enum class RealtimeEventType {
    CONNECTION_ATTEMPT,
    CONNECTED,
    DISCONNECTED,
    CONNECTION_INTERRUPTED,
    CONNECTION_RESUMED,
    CONNECTION_FAILED,
    SUBSCRIBED,
    UNSUBSCRIBED,
    MESSAGE_RECEIVED,
    ERROR_GENERIC
}
