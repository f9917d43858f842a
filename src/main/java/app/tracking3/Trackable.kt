/*
 * Contract for events that build a payload and carry schema-described context.
 */
package app.tracking3

import app.events3.EventData2
import app.events3.SchemaEvent

interface Trackable {
    fun toPayload(): EventData2

    val context: List<SchemaEvent>
}
