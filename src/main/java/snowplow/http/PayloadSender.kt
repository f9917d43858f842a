/*
 * Abstracts suspending delivery of one SchemaEvent, as HttpEmitter implements it.
 */
package snowplow.http

import app.events3.SchemaEvent

interface PayloadSender {
    suspend fun send(payload: SchemaEvent)
}
