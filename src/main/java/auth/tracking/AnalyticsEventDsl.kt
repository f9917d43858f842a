/*
 * Builds a TrackingEvent of a given type through plain property assignments. Each var is backed by
 * a delegate whose setter forwards the assigned value into the one shared builder as a data entry.
 * build() returns that builder's result once all assignments are done.
 */
package auth.tracking

import com.renvalio.analytics.events.TrackingEvent
import kotlin.reflect.KProperty

class AnalyticsEventDsl(private val type: String, val builder: TrackingEvent.Builder = TrackingEvent.builder(type)) {

    private fun createDelegate(dataKey: String? = null): PropertyDelegate<String> =
        DataPropertyDelegate(dataKey)

    var screenName by createDelegate()

    var eventCategory by createDelegate()

    var eventAction by createDelegate()

    var eventLabel by createDelegate()

    /**
     * Stored under a fixed data key rather than the property name, so authType = "login" adds
     * "login" under userData_authType.
     */
    var authType by createDelegate("userData_authType")

    var signInType by createDelegate("userData_signinType")

    var conversationId by createDelegate()

    fun build(): TrackingEvent {
        return builder.build()
    }

    abstract class PropertyDelegate<T> {

        private var value: T? = null

        operator fun getValue(thisRef: AnalyticsEventDsl?, property: KProperty<*>): T? = value

        abstract operator fun setValue(thisRef: AnalyticsEventDsl?, property: KProperty<*>, value: T?)

    }

    // Writes the value into the event data, keyed by dataKey or else by the property name
    inner class DataPropertyDelegate(private val dataKey: String?) : PropertyDelegate<String>() {

        override fun setValue(thisRef: AnalyticsEventDsl?, property: KProperty<*>, value: String?) {
            builder.addData(dataKey ?: property.name, value)
        }

    }

}
