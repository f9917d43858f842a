/*
 * Holds the landing page loading placeholder as a composable lambda: MenuLandingPageShimmer,
 * tagged "shimmer_view_menu" for tests, is exposed only through themedShimmerComposable, which
 * wraps it in JetBridgeTheme with default arguments.
 */
package com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import menu.ui.composable.MenuLandingPageShimmer
import app.theme.JetBridgeTheme

internal object ShimmerViewHolderComposables {
    private val shimmerLoadingComposable: @Composable () -> Unit = {
        MenuLandingPageShimmer(
            modifier = Modifier.testTag("shimmer_view_menu")
        )
    }
    val themedShimmerComposable: @Composable () -> Unit = {
        JetBridgeTheme {
            shimmerLoadingComposable()
        }
    }
}
