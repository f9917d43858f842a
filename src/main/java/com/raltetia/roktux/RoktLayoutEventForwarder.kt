/*
 * Adapts the layout view model to a plain event callback, passing every LayoutEvent straight to
 * setEvent.
 */
package com.raltetia.roktux

import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.LayoutViewModel

private class RoktLayoutEventForwarder(
    private val viewModel: LayoutViewModel,
) : (LayoutEvent) -> Unit {
    override fun invoke(event: LayoutEvent) {
        viewModel.setEvent(event)
    }
}
