/*
 * Supplies the sizing and color values for a checkbox. All sizes derive from sizeScale, which maps
 * a ComponentSize to a factor. iconSize applies that factor to a 20 dp base, and rippleRadius and
 * checkboxScale reuse it. colors reads the current theme into a CheckboxColors, which keeps the
 * field status and resolves box, border and checkmark colors for each toggle state and enabled
 * flag, animating the enabled ones. toMaterial3Colors flattens those resolved colors into the
 * Material 3 checkbox colors object, so it can only run inside composition.
 */
package com.privomex.pie2.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.material3.CheckboxColors as Material3CheckboxColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme3.TextStyleTypeEnum
import app.theme3.JetThemeValues
import app.ui.Material3ColorMapper

@Immutable
object CheckboxTokens {

    val shapeToken: TextStyleTypeEnum = TextStyleTypeEnum.Toggleable

    /** Radius of the unbounded ripple around the box. */
    fun rippleRadius(size: ComponentSize): Dp = iconSize(size)

    /** Scale applied to the Material checkbox so it matches [iconSize]. */
    fun checkboxScale(size: ComponentSize): Float = sizeScale(size)

    /**
     * Scales a 20 dp base by sizeScale: Default gives 20 dp and Large gives 20 × 1.5 = 30 dp.
     * rippleRadius returns this same value.
     */
    fun iconSize(size: ComponentSize): Dp {
        val baseSize = 20.dp
        return baseSize * sizeScale(size)
    }

    /**
     * Captures the field status together with seven theme colors. The status picks between the
     * colors at resolve time, so two instances count as different whenever any field differs, as
     * equals and hashCode check.
     */
    @Immutable
    class CheckboxColors internal constructor(
        private val checkboxState: FieldStatus,
        private val checkedColor: Color,
        private val uncheckedColor: Color,
        private val errorColor: Color,
        private val checkmarkColor: Color,
        private val disabledColor: Color,
        private val disabledCheckMarkColor: Color
    ) : Material3ColorMapper<Material3CheckboxColors> {
        /**
         * Off fades to transparent in 100 ms. On and Indeterminate fade in over 200 ms to the
         * checkmark color, or to the disabled checkmark color when the status is Disabled, because
         * this method takes no enabled flag.
         */
        @Composable
        fun checkmarkColor(state: ToggleableState): State<Color> {
            return animateColorAsState(
                targetValue = when (state) {
                    ToggleableState.Off -> transparentColor
                    else -> if (checkboxState == FieldStatus.Disabled) disabledCheckMarkColor else checkmarkColor
                },
                animationSpec =
                    tween(durationMillis = if (state == ToggleableState.Off) 100 else 200),
                label = "checkmarkColor",
            )
        }

        @Composable
        fun boxColor(
            enabled: Boolean,
            state: ToggleableState
        ): State<Color> {
            // Error status only changes the enabled fill for On and Indeterminate. Off is
            // transparent in both branches, so a disabled unchecked box shows no fill.
            val target =
                if (enabled) {
                    when (state) {
                        ToggleableState.On, ToggleableState.Indeterminate ->
                            if (checkboxState == FieldStatus.Error) errorColor else checkedColor
                        ToggleableState.Off -> transparentColor
                    }
                } else {
                    when (state) {
                        ToggleableState.On, ToggleableState.Indeterminate -> disabledColor
                        ToggleableState.Off -> transparentColor
                    }
                }

            return if (enabled) {
                animateColorAsState(
                    targetValue = target,
                    animationSpec =
                        tween(durationMillis = if (state == ToggleableState.Off) 100 else 200),
                    label = "boxColor",
                )
            } else {
                // Disabled colors come back through rememberUpdatedState, so they switch at once
                // instead of animating.
                rememberUpdatedState(target)
            }
        }

        @Composable
        fun borderColor(
            enabled: Boolean,
            state: ToggleableState,
        ): State<Color> {
            val target =
                if (enabled) {
                    when {
                        // When enabled, Error takes precedence over the toggle state, so even an
                        // unchecked box gets an error border: Error with Off gives errorColor,
                        // while any other status with Off gives uncheckedColor.
                        checkboxState == FieldStatus.Error -> errorColor
                        else ->
                            when (state) {
                                ToggleableState.On, ToggleableState.Indeterminate -> checkedColor
                                ToggleableState.Off -> uncheckedColor
                            }
                    }
                } else {
                    // A disabled border ignores the toggle state and always uses disabledColor.
                    disabledColor
                }

            return if (enabled) {
                animateColorAsState(
                    targetValue = target,
                    animationSpec =
                        tween(durationMillis = if (state == ToggleableState.Off) 100 else 200),
                    label = "borderColor",
                )
            } else {
                rememberUpdatedState(target)
            }
        }

        /**
         * Compares all seven constructor fields. Keep it in step with hashCode when adding a
         * field.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CheckboxColors) return false
            if (checkboxState != other.checkboxState) return false
            if (checkedColor != other.checkedColor) return false
            if (uncheckedColor != other.uncheckedColor) return false
            if (errorColor != other.errorColor) return false
            if (checkmarkColor != other.checkmarkColor) return false
            if (disabledColor != other.disabledColor) return false
            if (disabledCheckMarkColor != other.disabledCheckMarkColor) return false
            return true
        }

        /**
         * Folds the same seven fields in the same order, multiplying by 31 at each step, so equal
         * instances give equal hashes.
         */
        override fun hashCode(): Int {
            var result = checkboxState.hashCode()
            result = 31 * result + checkedColor.hashCode()
            result = 31 * result + uncheckedColor.hashCode()
            result = 31 * result + errorColor.hashCode()
            result = 31 * result + checkmarkColor.hashCode()
            result = 31 * result + disabledColor.hashCode()
            result = 31 * result + disabledCheckMarkColor.hashCode()
            return result
        }

        override fun toString(): String {
            return "Colors(" +
                "checkboxState=$checkboxState, " +
                "checkedColor=$checkedColor, " +
                "uncheckedColor=$uncheckedColor, " +
                "errorColor=$errorColor, " +
                "checkmarkColor=$checkmarkColor, " +
                "disabledColor=$disabledColor, " +
                "disabledCheckMarkColor=$disabledCheckMarkColor)"
        }

        /**
         * Builds the Material 3 object from twelve composable calls, each holding its own
         * animation state. Reading .value takes the current frame, so this recomposes while the
         * animations run. The calls are unconditional, which keeps their composition slots in a
         * fixed order. With Error status, checkedBoxColor, checkedBorderColor and
         * uncheckedBorderColor all resolve to errorColor.
         */
        @Composable
        override fun toMaterial3Colors(): Material3CheckboxColors {
            val material3Colors =
                Material3CheckboxColors(
                    checkedCheckmarkColor = checkmarkColor(ToggleableState.On).value,
                    uncheckedCheckmarkColor = checkmarkColor(ToggleableState.Off).value,
                    checkedBoxColor = boxColor(true, ToggleableState.On).value,
                    uncheckedBoxColor = boxColor(true, ToggleableState.Off).value,
                    disabledCheckedBoxColor = boxColor(false, ToggleableState.On).value,
                    disabledUncheckedBoxColor = boxColor(false, ToggleableState.Off).value,
                    disabledIndeterminateBoxColor =
                        boxColor(false, ToggleableState.Indeterminate).value,
                    checkedBorderColor = borderColor(true, ToggleableState.On).value,
                    uncheckedBorderColor = borderColor(true, ToggleableState.Off).value,
                    disabledBorderColor = borderColor(false, ToggleableState.On).value,
                    disabledUncheckedBorderColor = borderColor(false, ToggleableState.Off).value,
                    disabledIndeterminateBorderColor =
                        borderColor(false, ToggleableState.Indeterminate).value,
                )
            return material3Colors
        }

        private companion object {
            /**
             * Target for every Off state in checkmarkColor and boxColor.
             */
            private val transparentColor = Color.Transparent
        }
    }

    /**
     * Read from the theme on each access, so it follows the spacing of the current JetThemeValues.
     */
    val contentSpacing: Dp
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.spacings.itemSpacing

    /**
     * Returns a new instance on each call. equals, not identity, tells whether the colors changed.
     */
    @Composable
    @ReadOnlyComposable
    fun colors(state: FieldStatus): CheckboxColors {
        return CheckboxColors(
            checkboxState = state,
            checkedColor = JetThemeValues.colors.controlChecked,
            uncheckedColor = JetThemeValues.colors.controlBorder,
            errorColor = JetThemeValues.colors.controlError,
            checkmarkColor = JetThemeValues.colors.controlCheckmark,
            disabledColor = JetThemeValues.colors.controlDisabled,
            disabledCheckMarkColor = JetThemeValues.colors.controlDisabledContent,
        )
    }

    /**
     * The when is used as a value and must be exhaustive, so a new ComponentSize entry will not
     * compile until it gets a factor here.
     */
    internal fun sizeScale(size: ComponentSize): Float {
        return when (size) {
            ComponentSize.Default -> 1.0f
            ComponentSize.Large -> 1.5f
        }
    }
}
