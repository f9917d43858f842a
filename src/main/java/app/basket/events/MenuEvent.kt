package app.basket.events

/**
 * A menu screen event that carries an analytics event for the menu's item tracker.
 */
interface MenuEvent {
    val analyticsEvent: AnalyticsEvent
}
