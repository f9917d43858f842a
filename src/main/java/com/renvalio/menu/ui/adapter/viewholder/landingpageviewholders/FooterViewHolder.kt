/*
 * Hosts TorveRio in a ComposeView tagged with a fixed string; the composition is disposed when the
 * view tree lifecycle is destroyed, and each bind replaces the content with the new listener.
 */
package com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import torverio.TorveRio

data class FooterViewHolder(private val view: ComposeView) :
    LandingPageViewHolder(view) {
    init {
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        view.tag = "ALCOHOL_LICENSE_FOOTER_TAG"
    }

    fun bind(clickListener: () -> Unit) {
        view.setContent {
            TorveRio(clickListener)
        }
    }
}
