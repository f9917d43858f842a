/*
 * Holds the sizes, spacings, text styles, shape and colors for a text input, choosing values by
 * TextInputSize and ButtonState2. Theme-backed tokens are read-only composable getters that read
 * JetThemeValues each time they are accessed, while fixed dimensions are plain values. colors()
 * copies the theme colors into a Colors instance. Each of its methods maps a ButtonState2 (plus
 * focus, for the border) to one stored color and wraps it in State through rememberUpdatedState,
 * so the calling composition reads the color for the current state.
 */
package com.privomex.pie2.components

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

import app.theme3.JetThemeValues
import app.theme3.TextStyleTypeEnum

import app.ui.PieMarker
import com.privomex.pie.utils.fontScaled
import app.ui.getLineWidth

import com.privomex.pie2.components.ButtonState2.Disabled
import com.privomex.pie2.components.ButtonState2.Enabled
import com.privomex.pie2.components.ButtonState2.Error
import com.privomex.pie2.components.ButtonState2.ReadOnly
import com.privomex.pie2.components.TextInputSize.Large
import com.privomex.pie2.components.TextInputSize.Medium
import com.privomex.pie2.components.TextInputSize.Small

import androidx.compose.foundation.shape.CornerBasedShape

@Immutable
object PieTextInputTokens {
  /**
   * Base heights are 40, 48 and 56 dp for Small, Medium and Large. The chosen value then passes
   * through fontScaled, so Medium, for example, starts from 48.dp before scaling.
   */
  @Composable
  @ReadOnlyComposable
  fun heightScaled(size: TextInputSize): Dp =
      when (size) {
            Small -> 40.dp
            Medium -> 48.dp
            Large -> 56.dp
          }
          .fontScaled()

  /**
   * Horizontal padding is spacings.medium for every size, and only the vertical padding varies.
   */
  @Composable
  @ReadOnlyComposable
  fun containerPaddingValues(size: TextInputSize) =
      PaddingValues(
          horizontal = JetThemeValues.spacings.medium,
          vertical =
              when (size) {
                // Small maps to regular, Medium to large and Large to medium spacing for the
                // vertical padding.
                Small -> JetThemeValues.spacings.regular
                Medium -> JetThemeValues.spacings.large
                Large -> JetThemeValues.spacings.medium
              },
      )

  /**
   * Supporting text, placeholder and input text all resolve to typography.bodySmall, which is read
   * from the theme on each access.
   */
  val supportingTextTextStyle: TextStyle
    @Composable @ReadOnlyComposable get() = JetThemeValues.typography.bodySmall

  val placeholderTextStyle: TextStyle
    @Composable @ReadOnlyComposable get() = JetThemeValues.typography.bodySmall

  val textStyle: TextStyle
    @Composable @ReadOnlyComposable get() = JetThemeValues.typography.bodySmall

  val supportingIconSize = 20.dp

  val rippleRadius = 20.dp

  /**
   * Returns FocusedBorderWidth only when the state is a PieMarker and the field is focused. Every
   * other combination, including focused states that are not PieMarker, gets UnfocusedBorderWidth.
   */
  fun getBorderWidth(buttonState: ButtonState2, isFocused: Boolean) =
      when (buttonState) {
        is PieMarker -> if (isFocused) FocusedBorderWidth else UnfocusedBorderWidth
        else -> UnfocusedBorderWidth
      }

  private val FocusedBorderWidth = 2.dp
  /**
   * This is computed once from getLineWidth when the object initializes, not on each
   * getBorderWidth call.
   */
  private val UnfocusedBorderWidth = getLineWidth()

  val containerShape = TextStyleTypeEnum.Default

  val shape: CornerBasedShape
    @Composable @ReadOnlyComposable get() = JetThemeValues.shapes.large

  val contentSpacing: Dp
    @Composable @ReadOnlyComposable get() = JetThemeValues.spacings.medium

  val trailingContentSpacing: Dp
    @Composable @ReadOnlyComposable get() = JetThemeValues.spacings.large

  val cursorWidth = PieIconTokens.DefaultIconSize

  val trailingIconSize = DpSize(32.dp, 24.dp)

  /**
   * Stores the ten resolved colors privately. Callers reach them only through the state-mapping
   * methods below.
   */
  @Immutable
  class Colors(
      private val borderColor: Color,
      private val containerColor: Color,
      private val placeholderColor: Color,
      private val supportingIconColor: Color,
      private val supportingTextColor: Color,
      private val textColor: Color,
      private val disabledContainerColor: Color,
      private val disabledContentColor: Color,
      private val errorBorderColor: Color,
      private val focusedBorderColor: Color,
  ) {

    // Enabled and Error share the normal container, while ReadOnly and Disabled both use
    // disabledContainerColor. The when has no else branch, so it must cover every ButtonState2
    // subtype for this to compile.
    @Composable
    fun containerColor(buttonState: ButtonState2): State<Color> {
      val color =
          when (buttonState) {
            is Enabled,
            is Error -> containerColor

            is ReadOnly,
            is Disabled -> disabledContainerColor
          }
      // rememberUpdatedState keeps one State object across recompositions and writes the latest
      // color into it, so readers of value see a state change without a new State being created.
      return rememberUpdatedState(color)
    }

    // ReadOnly keeps the normal supporting text color, and only Disabled switches to
    // disabledContentColor.
    @Composable
    fun supportingTextColor(buttonState: ButtonState2): State<Color> {
      val color =
          when (buttonState) {
            is Enabled,
            is Error,
            is ReadOnly -> supportingTextColor

            is Disabled -> disabledContentColor
          }
      return rememberUpdatedState(color)
    }

    @Composable
    fun supportingIconColor(buttonState: ButtonState2): State<Color> {
      val color =
          when (buttonState) {
            is Enabled,
            is Error,
            is ReadOnly -> supportingIconColor

            is Disabled -> disabledContentColor
          }
      return rememberUpdatedState(color)
    }

    // Focus matters only for Enabled: a focused Enabled field gets focusedBorderColor, while
    // ReadOnly ignores focus. Disabled borrows disabledContainerColor, so the border matches the
    // disabled fill that containerColor returns. Error always uses errorBorderColor, whether
    // focused or not.
    @Composable
    fun borderColor(isFocused: Boolean, buttonState: ButtonState2): State<Color> {
      val color: Color =
          when (buttonState) {
            is Enabled ->
                if (isFocused) {
                  focusedBorderColor
                } else {
                  borderColor
                }

            is ReadOnly -> borderColor
            is Disabled -> disabledContainerColor
            is Error -> errorBorderColor
          }
      return rememberUpdatedState(color)
    }

    // The cursor always uses textColor, whatever the state, wrapped in a SolidColor brush.
    @Composable
    fun cursorBrush(): State<Brush> {
      return rememberUpdatedState(SolidColor(textColor))
    }

    // This follows the same split as supporting text and icon: only Disabled dims the content.
    @Composable
    fun textColor(buttonState: ButtonState2): State<Color> {
      val color =
          when (buttonState) {
            is Enabled,
            is Error,
            is ReadOnly -> textColor

            is Disabled -> disabledContentColor
          }
      return rememberUpdatedState(color)
    }

    @Composable
    fun placeholderColor(buttonState: ButtonState2): State<Color> {
      val color =
          when (buttonState) {
            is Enabled,
            is Error,
            is ReadOnly -> placeholderColor

            is Disabled -> disabledContentColor
          }
      return rememberUpdatedState(color)
    }

    // Compares all ten colors by value, so two instances built separately by colors() from the
    // same theme colors are equal.
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Colors) return false

      if (borderColor != other.borderColor) return false
      if (containerColor != other.containerColor) return false
      if (placeholderColor != other.placeholderColor) return false
      if (supportingIconColor != other.supportingIconColor) return false
      if (supportingTextColor != other.supportingTextColor) return false
      if (textColor != other.textColor) return false
      if (disabledContainerColor != other.disabledContainerColor) return false
      if (disabledContentColor != other.disabledContentColor) return false
      if (errorBorderColor != other.errorBorderColor) return false
      if (focusedBorderColor != other.focusedBorderColor) return false

      return true
    }

    // Combines the same ten fields in the same order as equals, using the 31 multiplier, so equal
    // instances always hash equally.
    override fun hashCode(): Int {
      var result = borderColor.hashCode()
      result = 31 * result + containerColor.hashCode()
      result = 31 * result + placeholderColor.hashCode()
      result = 31 * result + supportingIconColor.hashCode()
      result = 31 * result + supportingTextColor.hashCode()
      result = 31 * result + textColor.hashCode()
      result = 31 * result + disabledContainerColor.hashCode()
      result = 31 * result + disabledContentColor.hashCode()
      result = 31 * result + errorBorderColor.hashCode()
      result = 31 * result + focusedBorderColor.hashCode()
      return result
    }

    // Lists every field by hand because Colors is not a data class, and the default toString would
    // print only the class name and hash.
    override fun toString(): String =
        "Colors(borderColor=$borderColor, containerColor=$containerColor, " +
            "placeholderColor=$placeholderColor, supportingIconColor=$supportingIconColor, " +
            "supportingTextColor=$supportingTextColor, textColor=$textColor, " +
            "disabledContainerColor=$disabledContainerColor, " +
            "disabledContentColor=$disabledContentColor, errorBorderColor=$errorBorderColor, " +
            "focusedBorderColor=$focusedBorderColor)"
  }

  /**
   * Builds a new Colors on every call. Supporting text and input text both read colors.contentDefault, so
   * they always match.
   */
  @Composable
  @ReadOnlyComposable
  fun colors() =
      Colors(
          borderColor = JetThemeValues.colors.border,
          containerColor = JetThemeValues.colors.containerDefault,
          placeholderColor = JetThemeValues.colors.contentPlaceholder,
          supportingIconColor = JetThemeValues.colors.contentSubdued,
          supportingTextColor = JetThemeValues.colors.contentDefault,
          textColor = JetThemeValues.colors.contentDefault,
          disabledContainerColor = JetThemeValues.colors.containerDisabled,
          disabledContentColor = JetThemeValues.colors.contentDisabled,
          errorBorderColor = JetThemeValues.colors.borderError,
          focusedBorderColor = JetThemeValues.colors.borderFocused,
      )
}
