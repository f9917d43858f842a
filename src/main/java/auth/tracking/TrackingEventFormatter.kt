/*
 * Renders a tracking event as text: a leading newline, a type line, then one key-value line per
 * data entry.
 */
package auth.tracking

import app.logging3.CrashLogger
import com.renvalio.analytics.events.TrackingEvent

object TrackingEventFormatter {

    fun formatEvent(event: TrackingEvent, crashLogger: CrashLogger): String {
        val builder = StringBuilder()
        builder.append('\n')
            .append("type: ")
            .append(event.type)
            .append('\n')

        event.data.forEach {
            // A ClassCastException while appending an entry is logged via crashLogger and the loop
            // moves on, so the remaining entries still format.
            try {
                builder.append(it.key)
                    .append(": ")
                    .append(it.value)
                builder.append('\n')
            } catch (exception: ClassCastException) {
                crashLogger.logHandledException(
                    Exception("ClassCastException when converting the value of ${it.key} key")
                )
            }
        }
        return builder.toString()
    }
}
