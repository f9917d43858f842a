package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.event.RoktUxEvent

/**
 * A one-shot event indicating that the last offer has been completed and there are no
 * more offers to show in this layout.
 */
internal class OfferCompletedEvent(
    private val viewModel: LayoutViewModel
) : () -> Unit {
    override fun invoke() {
        // Sends LayoutCompleted, not LayoutClosed; pluginId is read when the event fires.
        viewModel.uxEvent(RoktUxEvent.LayoutCompleted(viewModel.pluginId))
    }
}
