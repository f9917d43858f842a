package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.event.RoktUxEvent

/**
 * A one-shot event indicating that the layout has been closed.
 */
internal class LayoutClosedEvent(
    private val viewModel: LayoutViewModel
) : () -> Unit {
    /**
     * pluginId is read when the event fires, not at construction.
     */
    override fun invoke() {
        viewModel.uxEvent(RoktUxEvent.LayoutClosed(viewModel.pluginId))
    }
}
