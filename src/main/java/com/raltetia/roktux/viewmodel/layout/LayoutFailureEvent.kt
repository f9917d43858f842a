package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.event.RoktUxEvent

/**
 * A one-shot event indicating that the layout has failed.
 */
internal class LayoutFailureEvent(
    private val viewModel: LayoutViewModel
) : () -> Unit {
    /**
     * Unlike the closed and completed events, this carries no pluginId.
     */
    override fun invoke() {
        viewModel.uxEvent(RoktUxEvent.LayoutFailure())
    }
}
