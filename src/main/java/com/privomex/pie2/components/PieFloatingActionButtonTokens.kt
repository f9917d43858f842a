package com.privomex.pie2.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import com.privomex.pie2.components.FabStyle.ControlSize
import androidx.compose.foundation.shape.CornerBasedShape as AppShape
import app.theme3.JetThemeValues
import app.ui.Elevation
import com.privomex.pie2.components.FabStyle.ControlSize

/**
 * PublishedApi lets public inline functions use this internal object; inlined callers reference
 * these members directly, so renaming or changing a signature breaks already compiled callers.
 */
@Immutable @PublishedApi
internal object PieFloatingActionButtonTokens {
    /**
     * Each when lists every case without else, so a new ControlSize, ToggleState or ColorVariant
     * value fails compilation here until mapped.
     */
    fun toExpressiveSize(size: ControlSize): ExpressiveButtonSize = when (size) {
        ControlSize.Large -> ExpressiveButtonSize.Large
        ControlSize.Medium -> ExpressiveButtonSize.Medium
        ControlSize.Small -> ExpressiveButtonSize.SmallExpressive
        ControlSize.XSmall -> ExpressiveButtonSize.ExtraSmall
    }
    fun toExpressiveIconState(state: ToggleState): LoadableToggleState = when (state) {
        is ToggleState.Enabled -> LoadableToggleState.Enabled
        is ToggleState.Loading -> LoadableToggleState.Loading(state.contentDescription)
    }
    fun toExpressiveColor(variant: ColorVariant): ButtonVariant2 = when (variant) {
        ColorVariant.Primary -> ButtonVariant2.Primary
        ColorVariant.Inverse -> ButtonVariant2.Inverse
    }

    fun toSize(size: ControlSize): IconButtonSize = when (size) {
        ControlSize.Large -> IconButtonSize.Large
        ControlSize.Medium -> IconButtonSize.Medium
        ControlSize.Small -> IconButtonSize.Small
        ControlSize.XSmall -> IconButtonSize.ExtraSmall
    }
    fun toIconState(state: ToggleState): ControlState = when (state) {
        is ToggleState.Enabled -> ControlState.Enabled
        is ToggleState.Loading -> ControlState.Loading(state.contentDescription)
    }
    fun toColor(variant: ColorVariant): ButtonKind = when (variant) {
        ColorVariant.Primary -> ButtonKind.Primary
        ColorVariant.Inverse -> ButtonKind.Inverse
    }
    /**
     * Read from the current theme on each access rather than cached.
     */
    val shape: AppShape
        @Composable @ReadOnlyComposable get() = JetThemeValues.shapes.default
    val elevation: Elevation
        @Composable @ReadOnlyComposable get() = JetThemeValues.elevations.default
}
