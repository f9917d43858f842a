package com.renvalio.menu.ui.adapter.composable.baskettraybutton

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import app.theme3.JetThemeValues

internal sealed interface BasketTrayBannerStyle {

    val contentPaddingTop: Float
        @Composable
        @ReadOnlyComposable
        get

    val contentPaddingBottom: Float
        @Composable
        @ReadOnlyComposable
        get

    val residualSize: Float
        @Composable
        @ReadOnlyComposable
        get

    data object Standalone : BasketTrayBannerStyle {

        override val contentPaddingTop: Float
            @Composable
            @ReadOnlyComposable
            get() = JetThemeValues.spacings.spacingJ()

        override val contentPaddingBottom: Float
            @Composable
            @ReadOnlyComposable
            get() = JetThemeValues.spacings.spacingJ()

        override val residualSize: Float
            @Composable
            @ReadOnlyComposable
            get() = JetThemeValues.spacings.spacingL()
    }

    /**
     * Same top padding as Standalone; only the bottom padding and residualSize differ.
     */
    data object Embedded : BasketTrayBannerStyle {

        override val contentPaddingTop: Float
            @Composable
            @ReadOnlyComposable
            get() = JetThemeValues.spacings.spacingJ()

        override val contentPaddingBottom: Float
            @Composable
            @ReadOnlyComposable
            get() = JetThemeValues.spacings.spacingI()

        override val residualSize: Float
            @Composable
            @ReadOnlyComposable
            get() = JetThemeValues.spacings.spacingE()
    }

    /**
     * Shares residualSize with Embedded; only the two paddings differ.
     */
    data object EmbeddedS : BasketTrayBannerStyle {

        override val contentPaddingTop: Float
            @Composable
            @ReadOnlyComposable
            get() = JetThemeValues.spacings.spacingI()

        override val contentPaddingBottom: Float
            @Composable
            @ReadOnlyComposable
            get() = JetThemeValues.spacings.spacingD()

        override val residualSize: Float
            @Composable
            @ReadOnlyComposable
            get() = JetThemeValues.spacings.spacingE()
    }
}
