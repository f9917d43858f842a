/*
 * addPayload queues an event and reports acceptance; flush suspends while delivering queued
 * events.
 */
package app.tracker.emitter

import app.events3.DeviceEvent

interface Emitter {
    suspend fun flush():Unit

    fun addPayload(payload: DeviceEvent): Boolean
}
