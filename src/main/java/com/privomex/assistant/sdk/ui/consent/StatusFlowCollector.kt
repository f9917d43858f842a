/*
 * Turns each value a flow emits into a consent swipe event by comparing it with the status held by
 * assistiveText. emit casts the value to Number and passes its Int form to handleStatus, which
 * picks the event from the old and new status.
 */
package com.privomex.assistant.sdk.ui.consent

import app.consent.event.ConsentScreenEvent
import app.consent.event.SwipeDirection
import kotlinx.coroutines.flow.FlowCollector
import pager.AssistiveTextVariant

/**
 * Flow collector that handles consent screen status changes and triggers appropriate events.
 */
internal class StatusFlowCollector<T>(
    private val assistiveText: AssistiveTextVariant,
    private val onEvent: (ConsentScreenEvent) -> Unit,
) : FlowCollector<T> {
    suspend fun handleStatus(status: Int) {
        // Compares the emitted page index with the state's current one
        val state = assistiveText.status
        // From 0, only a move to 1 reports a Right welcome swipe; from 1, a move to 0 is Left and
        // a move to 2 is Right; every other pair emits nothing.
        when (state) {
            0 -> if (status == 1) {
                onEvent(
                    ConsentScreenEvent.ConsentWelcomeSwiped(SwipeDirection.Right),
                )
            }

            1 -> when (status) {
                0 -> onEvent(
                    ConsentScreenEvent.ConsentRepliesSwiped(SwipeDirection.Left),
                )
                2 -> onEvent(
                    ConsentScreenEvent.ConsentRepliesSwiped(SwipeDirection.Right),
                )
            }
        }
    }

    override suspend fun emit(value: T) {
        // A value that is not a Number throws ClassCastException here.
        handleStatus((value as Number).toInt())
    }
}
