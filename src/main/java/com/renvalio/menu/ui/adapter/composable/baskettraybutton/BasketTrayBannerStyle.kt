/*
 * Declares a sealed set of three vertical spacing presets for the basket tray banner, each a data
 * object that returns fixed dp values for top padding, bottom padding and residualSize. The
 * getters are @Composable and @ReadOnlyComposable, so they can be read only from composable code,
 * and they never write to composition state.
 */
package com.renvalio.menu.ui.adapter.composable.baskettraybutton

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import app.theme3.JetThemeValues

/**
 * Because the interface is sealed, a when expression over a style can be exhaustive without an
 * else branch.
 */
sealed interface BasketTrayBannerStyle {

    val contentPaddingTop: Dp
        @Composable
        @ReadOnlyComposable
        get

    val contentPaddingBottom: Dp
        @Composable
        @ReadOnlyComposable
        get

    /**
     * residualSize varies by preset on its own: it is 16.dp in Standalone but 4.dp in both
     * embedded presets.
     */
    val residualSize: Dp
        @Composable
        @ReadOnlyComposable
        get

    data object Standalone : BasketTrayBannerStyle {

        override val contentPaddingTop: Dp
            @Composable
            @ReadOnlyComposable
            get() = 12.dp

        override val contentPaddingBottom: Dp
            @Composable
            @ReadOnlyComposable
            get() = 12.dp

        override val residualSize: Dp
            @Composable
            @ReadOnlyComposable
            get() = 16.dp
    }

    /**
     * Embedded keeps Standalone's 12.dp top padding but trims the bottom to 8.dp, giving 20.dp of
     * vertical padding against 24.dp.
     */
    data object Embedded : BasketTrayBannerStyle {

        override val contentPaddingTop: Dp
            @Composable
            @ReadOnlyComposable
            get() = 12.dp

        override val contentPaddingBottom: Dp
            @Composable
            @ReadOnlyComposable
            get() = 8.dp

        override val residualSize: Dp
            @Composable
            @ReadOnlyComposable
            get() = 4.dp
    }

    /**
     * EmbeddedS is the tightest preset, with 8.dp top plus 2.dp bottom, which is 10.dp of vertical
     * padding in total.
     */
    data object EmbeddedS : BasketTrayBannerStyle {

        override val contentPaddingTop: Dp
            @Composable
            @ReadOnlyComposable
            get() = 8.dp

        override val contentPaddingBottom: Dp
            @Composable
            @ReadOnlyComposable
            get() = 2.dp

        override val residualSize: Dp
            @Composable
            @ReadOnlyComposable
            get() = 4.dp
    }
}
