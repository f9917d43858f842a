package com.renvalio.menu.viewmodel

import app.logging3.DebugLog

/**
 * Reports a menu event that no branch of the view model dispatched. The event is dropped and
 * logged as an error; the screen goes on.
 */
object StrictModeFailOnUndispatchedEvent {

    fun fail(event: Any) {
        DebugLog.logError("StrictMode", "Undispatched event: $event")
    }
}
