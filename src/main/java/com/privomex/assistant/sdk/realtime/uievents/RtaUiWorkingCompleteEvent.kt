/*
 * A single shared instance signals that work has finished; as an object, equality reduces to
 * identity and the hash is a fixed constant.
 */
package com.privomex.assistant.sdk.realtime.uievents

object RtaUiWorkingCompleteEvent : RtaUiEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RtaUiWorkingCompleteEvent) return false

        return true
    }

    override fun hashCode(): Int {
        return 753995487
    }

    override fun toString(): String {
        return "RtaUiWorkingCompleteEvent"
    }
}
