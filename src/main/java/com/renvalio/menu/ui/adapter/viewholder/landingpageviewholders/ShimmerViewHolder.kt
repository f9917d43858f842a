/*
 * Shows a loading placeholder by setting the ComposeView's content to
 * ShimmerViewHolderComposables.themedShimmerComposable.
 */
package com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders

import androidx.compose.ui.platform.ComposeView

data class ShimmerViewHolder(private val compose: ComposeView) : LandingPageViewHolder(compose) {

    fun showShimmer() {
        compose.setContent(ShimmerViewHolderComposables.themedShimmerComposable)
    }

}
