package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.event.RoktUxEvent

/**
 * A one-shot event that signals the completion of the layout.
 *
 * This event is emitted when a target offer index beyond the last offer has been
 * requested, informing the client that the layout has completed.
 */
internal class TargetOfferCompletedEvent(
    private val viewModel: LayoutViewModel
) : () -> Unit {
    override fun invoke() {
        // Same LayoutCompleted event as OfferCompletedEvent, raised from the target-index path
        // instead.
        viewModel.uxEvent(RoktUxEvent.LayoutCompleted(viewModel.pluginId))
    }
}
