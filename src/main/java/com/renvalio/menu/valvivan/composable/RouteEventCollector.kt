/*
 * Turns each substitution-screen event collected from a flow into a ManageSubstitutions sheet
 * action that carries the event's substitution preference. The action is passed to the onEvent
 * callback.
 */
package com.renvalio.menu.valvivan.composable

import app.basket.events.GoToGroupOrderSubstitutionScreenEvent
import kotlinx.coroutines.flow.FlowCollector
import app.ordering.uimodel.SheetAction

internal class RouteEventCollector(
    private val onEvent: (SheetAction) -> Unit,
) : FlowCollector<GoToGroupOrderSubstitutionScreenEvent> {
    suspend fun emitEvent(value: GoToGroupOrderSubstitutionScreenEvent) {
        onEvent(SheetAction.ManageSubstitutions(value.substitutionPreference))
    }

    /**
     * The flow calls emit once per value, and emit delegates to emitEvent, so both entry points
     * behave the same.
     */
    override suspend fun emit(value: GoToGroupOrderSubstitutionScreenEvent) = emitEvent(value)
}
