package com.renvalio.menu.ui.adapter.composable.baskettraybutton

import androidx.compose.runtime.Composable

/**
 * Composable content showing [TopUpOverlayBanner] with a fixed top-up amount.
 */
internal object TopUpOverlayBannerSingletons {

    /**
     * One shared instance; dismissing does nothing, so the banner's own behaviour decides what
     * happens.
     */
    val overlayLambda: @Composable () -> Unit =
        {
            TopUpOverlayBanner(
                topUpMinimumOrderValue = "£10",
                onTrailingIconClick = {},
            )
        }
}
