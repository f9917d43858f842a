/*
 * Another UX event callback that ignores each event it receives.
 */
package com.raltetia.roktux

import com.raltetia.roktux.event.RoktUxEvent

private object RoktLayoutUxEventSink : (RoktUxEvent) -> Unit {
    override fun invoke(event: RoktUxEvent) = Unit
}
