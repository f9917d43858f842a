/*
 * Effects the cancellation screen emits: a replacement CancellationEvent state, or navigation to a
 * Destination.
 */
package com.privomex.freedelivery.management.ui

import app.nav.core.Destination

sealed interface CancellationEffect {
    data class StateChanged(val newState: CancellationEvent) : CancellationEffect

    data class NavigateTo(val destination: Destination) : CancellationEffect
}
