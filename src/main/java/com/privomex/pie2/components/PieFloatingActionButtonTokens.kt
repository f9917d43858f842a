/*
 * Translates floating-action-button style settings into the values of two button systems. One set
 * of mappers targets the expressive types (ComponentSize2, LoadableToggleState, ButtonVariant2),
 * and the other targets IconButtonSize, ControlState and ButtonKind. Each mapper is a pure
 * exhaustive `when`, so a new size, state or colour constant fails to compile until it is mapped
 * here. Shape and elevation are read from the current theme on every access, so they can be read
 * only during composition.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.foundation.shape.CornerBasedShape
import app.theme3.JetThemeValues
import app.ui.Elevation
import com.privomex.pie2.components.FabStyle.ControlSize

@Immutable @PublishedApi
internal object PieFloatingActionButtonTokens {
    fun toExpressiveSize(size: ControlSize): ComponentSize2 = when (size) {
        ControlSize.Large -> ComponentSize2.Large
        ControlSize.Medium -> ComponentSize2.Medium
        // Small becomes SmallExpressive here, whereas toSize maps it to the plain Small.
        ControlSize.Small -> ComponentSize2.SmallExpressive
        ControlSize.XSmall -> ComponentSize2.ExtraSmall
    }
    fun toExpressiveIconState(state: ToggleState2): LoadableToggleState = when (state) {
        is ToggleState2.ToggleEnabledState -> LoadableToggleState.Enabled
        is ToggleState2.ToggleLoadingState -> LoadableToggleState.Loading(state.contentDescription)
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
    fun toIconState(state: ToggleState2): ControlState = when (state) {
        is ToggleState2.ToggleEnabledState -> ControlState.Enabled
        is ToggleState2.ToggleLoadingState -> ControlState.Loading(state.contentDescription)
    }
    fun toColor(variant: ColorVariant): ButtonKind = when (variant) {
        ColorVariant.Primary -> ButtonKind.Primary
        ColorVariant.Inverse -> ButtonKind.Inverse
    }
    val shape: CornerBasedShape
        @Composable @ReadOnlyComposable get() = JetThemeValues.shapes.circular
    val elevation: Elevation
        @Composable @ReadOnlyComposable get() = JetThemeValues.elevations.elevation03
}
