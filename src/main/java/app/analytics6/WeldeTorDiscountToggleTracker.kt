/*
 * Logs view and select events for a discount toggle through EventLogger, each recording whether
 * the toggle is checked. Both paths go through buildContentEvent, which adds the shared component
 * name and type, then runs a block that appends the event-specific entries before building.
 */
package app.analytics6

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

class WeldeTorDiscountToggleTracker(private val eventLogger: EventLogger) {

    fun logSelect(isChecked: Boolean) {
        eventLogger.logEvent(
            buildContentEvent(
                event = "content_select",
                block = { applySelectData(isChecked, this) }
            )
        )
    }

    fun logView(isChecked: Boolean) {
        eventLogger.logEvent(
            buildContentEvent(
                event = "content_view",
                block = { applyViewData(isChecked, this) }
            )
        )
    }

    private fun buildContentEvent(event: String, block: TrackingEvent.Builder.() -> Unit): TrackingEvent {
        val builder = TrackingEvent.builder(event)
            .addData(COMPONENT_NAME_FIELD, TOGGLE_NAME)
            .addData(COMPONENT_TYPE_FIELD, TOGGLE_TYPE)
        // The block mutates this same builder, so whatever it adds ends up in the built event
        // after the component fields.
        builder.block()
        return builder.build()
    }

    private fun applySelectData(isChecked: Boolean, builder: TrackingEvent.Builder) {
        // Only select events carry content_type "switch"; applyViewData leaves it out.
        builder.addData(CONTENT_TYPE_FIELD, CONTENT_TYPE_VALUE)
        builder.addData(CONTENT_ACTION_FIELD, SELECT_ACTION)
        builder.addData(CONTENT_VALUE_FIELD, booleanToString(isChecked))
    }

    private fun applyViewData(isChecked: Boolean, builder: TrackingEvent.Builder) {
        builder.addData(CONTENT_ACTION_FIELD, VIEW_ACTION)
        builder.addData(CONTENT_VALUE_FIELD, booleanToString(isChecked))
    }

    /**
     * Stores the flag in content_value as the text "true" or "false".
     */
    private fun booleanToString(value: Boolean): String = if (value) "true" else "false"

    private companion object {
        private const val COMPONENT_NAME_FIELD = "component_name"
        private const val COMPONENT_TYPE_FIELD = "component_type"
        private const val TOGGLE_NAME = "weldeTorDiscountToggle"
        private const val TOGGLE_TYPE = "toggle"
        private const val CONTENT_TYPE_FIELD = "content_type"
        private const val CONTENT_TYPE_VALUE = "switch"
        private const val CONTENT_ACTION_FIELD = "content_action"
        private const val SELECT_ACTION = "select"
        private const val VIEW_ACTION = "view"
        private const val CONTENT_VALUE_FIELD = "content_value"
    }
}
