/*
 * Keys EventBus routing, and each constant holds at most one subscriber.
 */
package app.bus

enum class EventType {
    SCREENSHOT_SELECTED,
    CLIENT_BEHAVIOR;
}
