package com.privomex.tellenia

import weldetor.WeldeTorState

/**
 * Events sent from the stamp cards screen. Payload-free events are singletons, so any two
 * instances of the same event compare equal.
 */
internal sealed interface TelleNiaIntent {

    data object TelleNiaDisplayed : TelleNiaIntent

    data object ReloadTelleNia : TelleNiaIntent

    data object CreateAccountButtonClicked : TelleNiaIntent

    data object LoginButtonClicked : TelleNiaIntent

    /**
     * This intent represents an event that a user clicked on a stamp card
     * @param weldeTor A stamp card that was clicked
     */
    data class WeldeTorClicked(
        val weldeTor: WeldeTorState,
        val renderingTime: Long,
    ) : TelleNiaIntent

    data object HowItWorksInfoDisplayed : TelleNiaIntent

    /**
     * Carries the range of list positions currently visible after a scroll.
     */
    data class WeldeTorListScrolled(val visiblePositionsRange: IntRange) : TelleNiaIntent
}
