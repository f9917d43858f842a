/*
 * States the view model emits, and the activity maps each one to a flipper child.
 */
package com.renvalio.webpage

sealed interface WebPageState {
    object Idle : WebPageState
    data class LoadUrl(
        val token: String?,
        val hasFullCookieConsent: Boolean
    ) : WebPageState

    object Content : WebPageState
}
