/*
 * Gathers the fixed sizes, icon ids and theme-derived spacing, shapes, text styles and colors that
 * a dropdown draws with into one object. The plain vals are set once, when the object is first
 * touched. The @Composable getters re-read JetThemeValues on every call, so they can only be used
 * during composition. colors(state) builds a Colors from the current theme. Each Colors accessor
 * then picks the enabled, error or disabled variant for the stored state and returns it as a
 * remembered State.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.privomex.pie2.components.ToggleState.Disabled as DisabledState
import com.privomex.pie2.components.ToggleState.Enabled as EnabledState
import com.privomex.pie2.components.ToggleState.ErrorState

import drawables.PieIconIds

import androidx.compose.foundation.shape.CornerBasedShape

import app.theme3.JetThemeValues
import app.theme3.TextStyleTypeEnum

import com.privomex.pie.utils.fontScaled

@Immutable
internal object PieDropdownTokens {
  internal val overflowEllipsis = TextOverflow.Ellipsis

  /**
   * Runs once when the object is initialized, so later changes to whatever getLineWidth reads do
   * not reach this value.
   */
  internal val menuWidth = app.ui.getLineWidth()

  internal val checkIconRes = PieIconIds.ic_pie_functionality_check
  internal val chevronDownIconRes = PieIconIds.ic_pie_chevron_chevron_down
  internal val closeCircleIconRes = PieIconIds.ic_pie_functionality_close_circle

  /**
   * Unscaled base size: iconSize passes it through fontScaled, and checkIconSize scales a
   * different base instead.
   */
  internal val iconSizeDp = 20.0.dp

  internal val defaultShape = TextStyleTypeEnum.Default

  internal val compactSpacing = 8.0.dp

  // the popover scrollbar's width, which no token gives: a thin 4dp bar
  internal val scrollbarWidth = 4.0.dp

  /**
   * Maps each PieSize to a fixed field height; for example, PieSize.Medium gives 48dp. The when
   * has no else branch, so a new PieSize case will not compile until it is handled here.
   */
  @Composable
  @ReadOnlyComposable
  fun containerHeight(height: PieSize): Dp = when (height) {
    PieSize.Large -> 56.0.dp
    PieSize.Medium -> 48.0.dp
    PieSize.Small -> 40.0.dp
  }

  /**
   * Reads every variant (normal, disabled, error) from the theme at once and only stores the
   * state. The choice between variants happens later, inside each Colors accessor.
   */
  @Composable
  @ReadOnlyComposable
  fun colors(state: ToggleState): Colors = Colors(
    state = state,
    borderColor = JetThemeValues.colors.borderDefault,
    checkColor = JetThemeValues.colors.iconAccent,
    fieldBackgroundColor = JetThemeValues.colors.surfaceDefault,
    iconColor = JetThemeValues.colors.contentDefault,
    optionPrimaryTextColor = JetThemeValues.colors.contentDefault,
    optionSecondaryTextColor = JetThemeValues.colors.contentSubdued,
    placeholderColor = JetThemeValues.colors.contentPlaceholder,
    popoverBackgroundColor = JetThemeValues.colors.surfaceDefault,
    scrollBarColor = JetThemeValues.colors.scrollbar,
    selectionColor = JetThemeValues.colors.contentDefault,
    disabledBorderColor = JetThemeValues.colors.surfaceDisabled,
    disabledFieldBackgroundColor = JetThemeValues.colors.surfaceDisabled,
    disabledIconColor = JetThemeValues.colors.contentDisabled,
    disabledPlaceholderColor = JetThemeValues.colors.contentDisabled,
    disabledSelectionColor = JetThemeValues.colors.contentDisabled,
    errorBorderColor = JetThemeValues.colors.borderError,
    searchCursorBrushColor = JetThemeValues.colors.contentDefault,
    searchTextColor = JetThemeValues.colors.contentDefault,
  )

  /**
   * Scales PieIconTokens.DefaultIconSize rather than iconSizeDp, so the check icon and the field
   * icons can differ in size.
   */
  val checkIconSize: Dp
    @Composable
    @ReadOnlyComposable
    get() = PieIconTokens.DefaultIconSize.fontScaled()

  /**
   * Also feeds popoverPaddingValues, so the popover's horizontal padding always equals this inset.
   */
  val internalPopoverPadding: Dp
    @Composable
    @ReadOnlyComposable
    get() = JetThemeValues.spacings.popoverInset

  val popoverContentSpacing: Dp
    @Composable
    @ReadOnlyComposable
    get() = JetThemeValues.spacings.contentGap

  val popoverTextSpacing: Dp
    @Composable
    @ReadOnlyComposable
    get() = JetThemeValues.spacings.textGap

  val optionVerticalPadding: Dp
    @Composable
    @ReadOnlyComposable
    get() = JetThemeValues.spacings.itemGap

  /**
   * Pads only the end side, leaving text flush at its start edge.
   */
  val textPaddingValues: PaddingValues
    @Composable
    @ReadOnlyComposable
    get() = PaddingValues(end = JetThemeValues.spacings.contentGap)

  val popoverPaddingValues: PaddingValues
    @Composable
    @ReadOnlyComposable
    get() = PaddingValues(horizontal = internalPopoverPadding)

  /**
   * Uses itemGap, the same spacing as optionVerticalPadding, and only on the end side.
   */
  val leadingContentPaddingValues: PaddingValues
    @Composable
    @ReadOnlyComposable
    get() = PaddingValues(end = JetThemeValues.spacings.itemGap)

  /**
   * Holds the same value as fieldIconPaddingValues, but the two are separate tokens, so changing
   * one does not change the other.
   */
  val containerPaddingValues: PaddingValues
    @Composable
    @ReadOnlyComposable
    get() = PaddingValues(horizontal = JetThemeValues.spacings.contentGap)

  /**
   * For example, a contentGap of 16dp and an itemGap of 8dp give each option 16dp on the left and
   * right and 8dp on the top and bottom.
   */
  val optionPaddingValues: PaddingValues
    @Composable
    @ReadOnlyComposable
    get() = PaddingValues(
      vertical = optionVerticalPadding,
      horizontal = JetThemeValues.spacings.contentGap,
    )

  val fieldIconPaddingValues: PaddingValues
    @Composable
    @ReadOnlyComposable
    get() = PaddingValues(horizontal = JetThemeValues.spacings.contentGap)

  val iconSize: Dp
    @Composable
    @ReadOnlyComposable
    get() = iconSizeDp.fontScaled()

  /**
   * Resolves to the same theme shape as popoverShape, but keeps the CornerBasedShape type for
   * callers that need it; popoverShape is widened to plain Shape.
   */
  val shape: CornerBasedShape
    @Composable
    @ReadOnlyComposable
    get() = JetThemeValues.shapes.container

  val popoverShape: Shape
    @Composable
    @ReadOnlyComposable
    get() = JetThemeValues.shapes.container

  /**
   * The selection, search and placeholder styles all resolve to typography.body today, yet each
   * can be retargeted on its own.
   */
  val selectionTextStyle: TextStyle
    @Composable
    @ReadOnlyComposable
    get() = JetThemeValues.typography.body

  val searchTextStyle: TextStyle
    @Composable
    @ReadOnlyComposable
    get() = JetThemeValues.typography.body

  val placeholderTextStyle: TextStyle
    @Composable
    @ReadOnlyComposable
    get() = JetThemeValues.typography.body

  /**
   * When emphasized is true the result is bodyStrong; when false it is body, the same style as
   * selectionTextStyle.
   */
  @Composable
  @ReadOnlyComposable
  fun optionPrimaryTextStyle(
    emphasized: Boolean,
  ): TextStyle = if (emphasized) {
    JetThemeValues.typography.bodyStrong
  } else {
    JetThemeValues.typography.body
  }

  val optionSecondaryTextStyle: TextStyle
    @Composable
    @ReadOnlyComposable
    get() = JetThemeValues.typography.bodySecondary

  /**
   * Every variant is a private field, so callers can only reach colors through the state-aware
   * accessors. As a data class, two instances are equal only when the state and all the colors
   * match.
   */
  @Immutable
  internal data class Colors(
    private val state: ToggleState,
    private val borderColor: androidx.compose.ui.graphics.Color,
    private val checkColor: androidx.compose.ui.graphics.Color,
    private val fieldBackgroundColor: androidx.compose.ui.graphics.Color,
    private val iconColor: androidx.compose.ui.graphics.Color,
    private val optionPrimaryTextColor: androidx.compose.ui.graphics.Color,
    private val optionSecondaryTextColor: androidx.compose.ui.graphics.Color,
    private val placeholderColor: androidx.compose.ui.graphics.Color,
    private val popoverBackgroundColor: androidx.compose.ui.graphics.Color,
    private val scrollBarColor: androidx.compose.ui.graphics.Color,
    private val selectionColor: androidx.compose.ui.graphics.Color,
    private val disabledBorderColor: androidx.compose.ui.graphics.Color,
    private val disabledFieldBackgroundColor: androidx.compose.ui.graphics.Color,
    private val disabledIconColor: androidx.compose.ui.graphics.Color,
    private val disabledPlaceholderColor: androidx.compose.ui.graphics.Color,
    private val disabledSelectionColor: androidx.compose.ui.graphics.Color,
    private val errorBorderColor: androidx.compose.ui.graphics.Color,
    private val searchCursorBrushColor: androidx.compose.ui.graphics.Color,
    private val searchTextColor: androidx.compose.ui.graphics.Color,
  ) {
    /**
     * This is the only accessor with a separate error color: ErrorState gives errorBorderColor,
     * DisabledState gives disabledBorderColor, and EnabledState gives borderColor.
     * rememberUpdatedState keeps one State per call site across recompositions and writes the
     * latest color into it. Each accessor must therefore be called from composition, in a stable
     * order.
     */
    @Composable
    fun borderColor(): State<androidx.compose.ui.graphics.Color> = rememberUpdatedState(
      when (state) {
        is EnabledState -> borderColor
        is ErrorState -> errorBorderColor
        is DisabledState -> disabledBorderColor
      },
    )

    /**
     * Ignores state, so a disabled or error dropdown still gets the same check color.
     */
    @Composable
    fun checkColor(): State<androidx.compose.ui.graphics.Color> = rememberUpdatedState(
      checkColor,
    )

    /**
     * ErrorState keeps the normal background; only DisabledState switches to
     * disabledFieldBackgroundColor.
     */
    @Composable
    fun fieldBackgroundColor(): State<androidx.compose.ui.graphics.Color> = rememberUpdatedState(
      when (state) {
        is EnabledState,
        is ErrorState,
          -> fieldBackgroundColor

        is DisabledState -> disabledFieldBackgroundColor
      },
    )

    /**
     * Follows the same split as fieldBackgroundColor: enabled and error share iconColor, while
     * disabled uses disabledIconColor.
     */
    @Composable
    fun iconColor(): State<androidx.compose.ui.graphics.Color> = rememberUpdatedState(
      when (state) {
        is EnabledState,
        is ErrorState,
          -> iconColor

        is DisabledState -> disabledIconColor
      },
    )

    /**
     * Ignores state, like optionSecondaryColor, so option text does not dim when the field is
     * disabled.
     */
    @Composable
    fun optionPrimaryTextColor(): State<androidx.compose.ui.graphics.Color> = rememberUpdatedState(
      optionPrimaryTextColor,
    )

    @Composable
    fun optionSecondaryColor(): State<androidx.compose.ui.graphics.Color> = rememberUpdatedState(
      optionSecondaryTextColor,
    )

    /**
     * An error leaves the placeholder color unchanged; only the border signals ErrorState.
     */
    @Composable
    fun placeholderColor(): State<androidx.compose.ui.graphics.Color> = rememberUpdatedState(
      when (state) {
        is EnabledState,
        is ErrorState,
          -> placeholderColor

        is DisabledState -> disabledPlaceholderColor
      },
    )

    /**
     * Ignores state, as does scrollBarColor below.
     */
    @Composable
    fun popoverBackgroundColor(): State<androidx.compose.ui.graphics.Color> = rememberUpdatedState(
      popoverBackgroundColor,
    )

    @Composable
    fun scrollBarColor(): State<androidx.compose.ui.graphics.Color> = rememberUpdatedState(
      scrollBarColor,
    )

    /**
     * Enabled and error share selectionColor, while disabled falls back to disabledSelectionColor.
     */
    @Composable
    fun selectionColor(): State<androidx.compose.ui.graphics.Color> = rememberUpdatedState(
      when (state) {
        is EnabledState,
        is ErrorState,
          -> selectionColor

        is DisabledState -> disabledSelectionColor
      },
    )

    /**
     * Ignores state, as does searchTextColor, so a disabled dropdown keeps the normal cursor and
     * search text colors.
     */
    @Composable
    fun searchCursorBrushColor(): State<androidx.compose.ui.graphics.Color> = rememberUpdatedState(
      searchCursorBrushColor,
    )

    @Composable
    fun searchTextColor(): State<androidx.compose.ui.graphics.Color> = rememberUpdatedState(
      searchTextColor,
    )
  }
}
