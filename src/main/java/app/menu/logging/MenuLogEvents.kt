/*
 * Builds attribute sets for menu log records and works out where the menu was opened from. Both
 * builders stamp the same module, restaurant, version, origin and event keys. Plain events add a
 * log-type entry, and errors add a stack trace instead.
 */
package app.menu.logging

import android.content.Intent
import android.util.Log
import menu.destination.MenuOrigin
import logging.LogAttributes
import logging.LogLevel

fun createLogEvent(
    restaurantSeoName: String,
    message: String,
    origin: String,
    logType: LogLevel,
    eventName: String,
): LogAttributes = LogAttributes().apply {
    attributes.put("Module", "Menu")
    attributes.put("RestaurantSeoName", restaurantSeoName)
    // Read from the shared companion value when the record is built, so each record carries
    // whatever version was last assigned.
    attributes.put("MenuVersion", MenuLogger.menuVersion)
    attributes.put("Message", message)
    attributes.put("Origin", origin)
    attributes.put("je_logtype", logType.logType)
    attributes.put("Event", eventName)
}

fun createErrorLogEvent(
    restaurantSeoName: String,
    message: String,
    origin: String,
    error: Throwable,
    eventName: String,
): LogAttributes = LogAttributes().apply {
    attributes.put("Module", "Menu")
    attributes.put("RestaurantSeoName", restaurantSeoName)
    attributes.put("MenuVersion", MenuLogger.menuVersion)
    // Joined with a space, e.g. "Load failed" and an error message "timeout" give "Load failed
    // timeout".
    attributes.put("Message", "$message ${error.message}")
    attributes.put("Origin", origin)
    attributes.put("StackTrace", Log.getStackTraceString(error))
    attributes.put("Event", eventName)
}

fun getOrigin(intent: Intent): String {
    // Prefers the name of a MenuOrigin extra. A missing or differently typed extra falls through
    // to the flags, and from_order wins when both flags are true.
    return (intent?.extras?.getSerializable("origin") as? MenuOrigin)?.name
        ?: run {
            when {
                intent?.extras?.getBoolean("from_order") == true -> "from_order"
                intent?.extras?.getBoolean("from_reorder") == true -> "from_reorder"
                else -> "origin_unknown"
            }
        }
}
