/*
 * A Trackable that also exposes its event data as a separate schema event.
 */
package app.tracking3

import app.events3.EventData2
import app.events3.SchemaEvent

class TrackedEvent : Trackable {

    override fun toPayload(): EventData2 = TODO()

    override val context: List<SchemaEvent>
        get() = TODO()

    fun getEventData(): SchemaEvent = TODO()
}
