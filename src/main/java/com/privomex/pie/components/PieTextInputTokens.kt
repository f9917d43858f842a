/*
 * Supplies the sizes, colors, text styles, shape and padding that a text input reads from
 * PieTheme. A caller first builds a Colors for the current ControlState through colors(state).
 * Each Colors method then picks the value for that state and wraps it in rememberUpdatedState, so
 * these methods must run inside a composable. Size-dependent values come from heightScaled and
 * containerPaddingValues, keyed on ComponentSize. borderWidth is a plain function that can be
 * called anywhere, while the theme-backed properties are read-only composable getters read during
 * composition.
 */
package com.privomex.pie.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.privomex.pie.utils.ImmutableMarkerTwo
import com.privomex.pie.utils.fontScaled
import com.privomex.pie.utils.lineThickness
import androidx.compose.ui.graphics.Shape
import theme.PieTheme

@Immutable
object PieTextInputTokens {

    /**
     * Icon edge of 20.dp; minimumWidth reuses it, so the minimum width equals one icon.
     */
    val iconSize = 20.dp

    val minimumWidth = iconSize

    /**
     * Used by borderWidth only when the state is ImmutableMarkerTwo and focused; every other case
     * takes defaultBorderWidth.
     */
    private val focusedBorderWidth = 2.dp

    private val defaultBorderWidth = lineThickness

    val indicatorSize = DpSize(32.dp, 24.dp)

    /**
     * Maps theme colors into a Colors bound to state; textColor and supportingTextColor both come
     * from contentDefault here. The Colors constructor is internal, so code outside the module
     * obtains one through this function.
     */
    @Composable
    @ReadOnlyComposable
    fun colors(state: ControlState): Colors {
        return Colors(
            containerColor = PieTheme.colors.containerDefault,
            borderColor = PieTheme.colors.borderDefault,
            focusedBorderColor = PieTheme.colors.borderFocused,
            errorBorderColor = PieTheme.colors.borderError,
            disabledContainerColor = PieTheme.colors.containerDisabled,
            disabledContentColor = PieTheme.colors.contentDisabled,
            placeholderColor = PieTheme.colors.contentPlaceholder,
            textColor = PieTheme.colors.contentDefault,
            supportingTextColor = PieTheme.colors.contentDefault,
            supportingIconColor = PieTheme.colors.iconSupporting,
            state = state
        )
    }

    /**
     * Holds the raw colors together with the state they apply to. Each method below resolves one
     * color role for that state and returns it as a State that rememberUpdatedState refreshes on
     * every recomposition.
     */
    @Immutable
    data class Colors internal constructor(
        private val state: ControlState,
        val borderColor: Color,
        val containerColor: Color,
        val placeholderColor: Color,
        val supportingIconColor: Color,
        val supportingTextColor: Color,
        val textColor: Color,
        val disabledContainerColor: Color,
        val disabledContentColor: Color,
        val errorBorderColor: Color,
        val focusedBorderColor: Color
    ) {

        @Composable
        fun textColor(): State<Color> {
            // Only Disabled switches to disabledContentColor; ReadOnly keeps the normal text
            // color.
            val color =
                when (state) {
                    is ControlState.Enabled, is ControlState.Error -> textColor
                    is ControlState.Disabled -> disabledContentColor
                    is ControlState.ReadOnly -> textColor
                }
            return rememberUpdatedState(newValue = color)
        }

        @Composable
        fun supportingTextColor(): State<Color> {
            val color =
                when (state) {
                    is ControlState.Enabled, is ControlState.Error -> supportingTextColor
                    is ControlState.Disabled -> disabledContentColor
                    is ControlState.ReadOnly -> supportingTextColor
                }
            return rememberUpdatedState(newValue = color)
        }

        @Composable
        fun supportingIconColor(): State<Color> {
            val color =
                when (state) {
                    is ControlState.Enabled, is ControlState.Error -> supportingIconColor
                    is ControlState.Disabled -> disabledContentColor
                    is ControlState.ReadOnly -> supportingIconColor
                }
            return rememberUpdatedState(newValue = color)
        }

        @Composable
        fun cursorBrush(): State<Brush> {
            // The cursor follows textColor in every state, including Disabled, because state is
            // not consulted here.
            return rememberUpdatedState(newValue = SolidColor(textColor))
        }

        @Composable
        fun containerColor(): State<Color> {
            // ReadOnly shares the disabled container fill, unlike the text and placeholder colors,
            // which keep their normal values in ReadOnly.
            val color =
                when (state) {
                    is ControlState.Enabled, is ControlState.Error -> containerColor
                    is ControlState.Disabled, is ControlState.ReadOnly -> disabledContainerColor
                }

            return rememberUpdatedState(newValue = color)
        }

        @Composable
        fun borderColor(focused: Boolean): State<Color> {
            // Only Enabled reacts to focus: Enabled and focused gives focusedBorderColor. Error
            // keeps errorBorderColor even when focused, and Disabled uses disabledContainerColor
            // so the border matches its fill.
            val color =
                when (state) {
                    is ControlState.Enabled -> if (focused) focusedBorderColor else borderColor
                    is ControlState.Disabled -> disabledContainerColor
                    is ControlState.ReadOnly -> borderColor
                    is ControlState.Error -> errorBorderColor
                }

            return rememberUpdatedState(newValue = color)
        }

        @Composable
        fun placeholderColor(): State<Color> {
            val color =
                when (state) {
                    is ControlState.Enabled, is ControlState.Error -> placeholderColor
                    is ControlState.ReadOnly -> placeholderColor
                    is ControlState.Disabled -> disabledContentColor
                }

            return rememberUpdatedState(newValue = color)
        }
    }

    @Composable
    @ReadOnlyComposable
    fun heightScaled(size: ComponentSize): Dp {
        // Small, Medium and Large map to 40, 48 and 56.dp before fontScaled is applied; for
        // example, Medium starts from 48.dp.
        val height =
            when (size) {
                ComponentSize.Small -> 40.dp
                ComponentSize.Medium -> 48.dp
                ComponentSize.Large -> 56.dp
            }

        return height.fontScaled()
    }

    /**
     * Not composable. An ImmutableMarkerTwo state with focused set to true yields 2.dp; with
     * focused false, or any other state whatever focused is, it yields lineThickness.
     */
    fun borderWidth(state: ControlState, focused: Boolean): Dp {
        return when (state) {
            is ImmutableMarkerTwo -> if (focused) focusedBorderWidth else defaultBorderWidth
            else -> defaultBorderWidth
        }
    }

    val textStyle: TextStyle
        @Composable
        @ReadOnlyComposable
        get() {
            return PieTheme.typography.bodyText
        }

    val placeholderTextStyle: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = PieTheme.typography.bodyText

    val supportingTextTextStyle: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = PieTheme.typography.supportingText

    val shape: Shape
        @Composable
        @ReadOnlyComposable
        get() {
            return PieTheme.shapes.inputShape
        }

    @Composable
    @ReadOnlyComposable
    fun containerPaddingValues(size: ComponentSize): PaddingValues {
        // Vertical padding tracks size, so Small uses spacings.small, while horizontal padding is
        // spacings.large for every size.
        val verticalSpacer =
            when (size) {
                ComponentSize.Small -> PieTheme.spacings.small.value
                ComponentSize.Medium -> PieTheme.spacings.medium.value
                ComponentSize.Large -> PieTheme.spacings.large.value
            }

        return PaddingValues(
            horizontal = PieTheme.spacings.large.value,
            vertical = verticalSpacer
        )
    }

    /**
     * The gap between content pieces uses the large spacing, while trailingContentSpacing below
     * uses the medium one.
     */
    val contentSpacing: Dp
        @Composable
        @ReadOnlyComposable
        get() = PieTheme.spacings.large.value

    val trailingContentSpacing: Dp
        @Composable
        @ReadOnlyComposable
        get() = PieTheme.spacings.medium.value
}
