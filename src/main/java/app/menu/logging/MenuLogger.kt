/*
 * Sends menu log records through Kirk. Each call fills the restaurant and origin from the intent
 * parameters and takes the event name from the event's toString. Errors use the stack-trace
 * builder, and plain events use the log-type builder.
 */
package app.menu.logging

import com.renvalio.kirk.Kirk
import java.util.concurrent.CancellationException
import logging.LogLevel
import menu.MenuIntentParams

class MenuLogger(
    private val kirk: Kirk,
    private val menuActivityIntentDataProvider: MenuIntentParams,
) {
    fun logError(
        event: OrderingEvent,
        message: String,
        error: Throwable,
    ) {
        // CancellationException and its subclasses are dropped, so cancelled work is not reported
        // as a failure.
        if (!error.isCancellation) {
            kirk.log(
                createErrorLogEvent(
                    menuActivityIntentDataProvider.restaurantSeoName,
                    message,
                    menuActivityIntentDataProvider.sourceTag,
                    error,
                    event.toString(),
                ),
            )
        }
    }

    fun logEvent(
        event: OrderingEvent,
        message: String,
        logType: LogLevel = LogLevel.ERROR,
    ) {
        kirk.log(
            createLogEvent(
                menuActivityIntentDataProvider.restaurantSeoName,
                message,
                menuActivityIntentDataProvider.sourceTag,
                logType,
                event.toString(),
            ),
        )
    }

    private val Throwable.isCancellation: Boolean
        get() = this is CancellationException

    companion object {
        /**
         * Shared by all instances and read by both builders each time a record is built.
         */
        var menuVersion = ""
    }
}
