/*
 * Supplies fixed sizing, spacing, colour and text-style values for buttons, chosen by a size enum
 * and a style enum. The per-size maps hold padding and dimension values, and several MEDIUM
 * entries reuse the single-value fields above them. getIconDimension returns fixed logo dimensions
 * for four payment styles and otherwise falls back to a per-size end spacing. buttonColors and
 * textStyles are composable and read the colours and typography from JetThemeValues. Nothing here
 * changes after initialisation, so the members can be called in any order, though the two
 * composable functions must run inside composition.
 */
package paybutton

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues

/**
 * The object is marked deprecated, so every reference to it produces a compiler warning.
 */
@Deprecated("")
object JetButtonDefaults {

    val iconSpacing: Dp = 8.dp
    /**
     * Order is start, top, end, bottom. This is also the MEDIUM entry in contentPaddings, so
     * editing it changes medium buttons too.
     */
    val contentPadding = PaddingValues(24.dp, 10.dp, 24.dp, 10.dp)

    val iconSize: Dp = 24.dp
    val minWidth: Dp = 72.dp
    val minHeight: Dp = 48.dp

    private val defaultIconPadding = 24.dp

    /**
     * SMALL and SMALL_ALT carry identical padding; change both together to keep them matching.
     */
    val contentPaddings = mapOf(
        Size2.LARGE to PaddingValues(24.dp, 14.dp, 24.dp, 14.dp),
        Size2.MEDIUM to contentPadding,
        Size2.SMALL to PaddingValues(16.dp, 6.dp, 16.dp, 6.dp),
        Size2.SMALL_ALT to PaddingValues(16.dp, 6.dp, 16.dp, 6.dp),
        Size2.EXTRA_SMALL to PaddingValues(8.dp, 5.dp, 8.dp, 5.dp)
    )

    /**
     * The MEDIUM entry is minHeight itself (48dp), so changing minHeight also changes this map.
     */
    val iconSizes = mapOf(
        Size2.LARGE to 56.dp,
        Size2.MEDIUM to minHeight,
        Size2.SMALL to 40.dp,
        Size2.SMALL_ALT to 40.dp,
        Size2.EXTRA_SMALL to 32.dp
    )

    /**
     * The MEDIUM entry is minWidth (72dp) and follows any change to it.
     */
    val iconSpacings = mapOf(
        Size2.LARGE to 88.dp,
        Size2.MEDIUM to minWidth,
        Size2.SMALL to 64.dp,
        Size2.SMALL_ALT to 64.dp,
        Size2.EXTRA_SMALL to 56.dp
    )

    /**
     * The MEDIUM entry reuses iconSize (24dp).
     */
    val iconTextSpacings = mapOf(

        Size2.LARGE to 24.dp,
        Size2.MEDIUM to iconSize,
        Size2.SMALL to 20.dp,
        Size2.SMALL_ALT to 20.dp,
        Size2.EXTRA_SMALL to 20.dp
    )

    /**
     * This map is private and read only by the fallback branch of getIconDimension. Its MEDIUM
     * entry is defaultIconPadding, which is also that lookup's default.
     */
    private val iconEndSpacings = mapOf(
        Size2.LARGE to 24.dp,
        Size2.MEDIUM to defaultIconPadding,
        Size2.SMALL to 20.dp,
        Size2.SMALL_ALT to 20.dp,
        Size2.EXTRA_SMALL to 16.dp
    )

    /**
     * Each payment style has a fixed logo width and height that do not vary with button size.
     */
    private val payPalWidth = 128.dp
    private val payPalHeight = 28.dp

    private val gPayWidth = 65.dp
    private val gPayHeight = 28.dp

    private val amazonPayWidth = 104.dp
    private val amazonPayHeight = 24.dp

    private val afterPayWidth = 94.dp
    private val afterPayHeight = 18.dp

    /**
     * For the four payment styles the result depends only on the axis and ignores buttonSize. For
     * PAYPAL with HEIGHT it gives 28dp at any size. For every other style the axis is ignored and
     * the size selects an end spacing. For example, PRIMARY with SMALL gives 20dp for both WIDTH
     * and HEIGHT.
     */
    fun getIconDimension(buttonType: ButtonStyle, buttonSize: Size2, buttonIconDimension: Axis): Dp {
        return when (buttonType) {
            ButtonStyle.PAYPAL -> {
                when (buttonIconDimension) {
                    Axis.WIDTH ->
                        payPalWidth
                    Axis.HEIGHT ->
                        payPalHeight
                }
            }
            ButtonStyle.GPAY -> {
                when (buttonIconDimension) {
                    Axis.WIDTH ->
                        gPayWidth
                    Axis.HEIGHT ->
                        gPayHeight
                }
            }
            ButtonStyle.AmazonPay -> {
                when (buttonIconDimension) {
                    Axis.WIDTH ->
                        amazonPayWidth
                    Axis.HEIGHT ->
                        amazonPayHeight
                }
            }
            ButtonStyle.AFTERPAY -> {
                when (buttonIconDimension) {
                    Axis.WIDTH ->
                        afterPayWidth
                    Axis.HEIGHT ->
                        afterPayHeight
                }
            }
            else -> iconEndSpacings.getOrDefault(buttonSize, defaultIconPadding)
        }
    }

    /**
     * buttonSize only affects PRIMARY; every other style returns the same colours at all sizes.
     */
    @Composable
    fun buttonColors(buttonSize: Size2, buttonType: ButtonStyle): ButtonColors {
        val colors = JetThemeValues.colors

        return when (buttonType) {
            ButtonStyle.PRIMARY -> {
                // Only the two smallest variants switch to the primarySmall pair. SMALL, MEDIUM
                // and LARGE keep the regular primary colours.
                if (buttonSize == Size2.SMALL_ALT || buttonSize == Size2.EXTRA_SMALL) {
                    JetDefaultButtonColors(
                        enabledBackgroundColor = colors.primarySmall,
                        enabledContentColor = colors.onPrimarySmall,
                        disabledBackgroundColor = colors.disabledBackground,
                        disabledContentColor = colors.disabledContent
                    )
                } else {
                    JetDefaultButtonColors(
                        enabledBackgroundColor = colors.primary,
                        enabledContentColor = colors.onPrimary,
                        disabledBackgroundColor = colors.disabledBackground,
                        disabledContentColor = colors.disabledContent
                    )
                }
            }
            ButtonStyle.SECONDARY -> {
                JetDefaultButtonColors(
                    enabledBackgroundColor = colors.secondary,
                    enabledContentColor = colors.onSecondary,
                    disabledBackgroundColor = colors.disabledBackground,
                    disabledContentColor = colors.disabledContent
                )
            }
            // The outline style fills its enabled background with colors.outline and reuses the
            // secondary content colour.
            ButtonStyle.OUTLINE -> {
                JetDefaultButtonColors(
                    enabledBackgroundColor = colors.outline,
                    enabledContentColor = colors.onSecondary,
                    disabledBackgroundColor = colors.disabledBackground,
                    disabledContentColor = colors.disabledContent
                )
            }
            // Both ghost styles keep a transparent background even when disabled, so only their
            // content colour marks the disabled state.
            ButtonStyle.GHOST -> {
                JetDefaultButtonColors(
                    enabledBackgroundColor = Color.Transparent,
                    enabledContentColor = colors.onSecondary,
                    disabledBackgroundColor = Color.Transparent,
                    disabledContentColor = colors.disabledContent
                )
            }
            ButtonStyle.DESTRUCTIVE -> {
                JetDefaultButtonColors(
                    enabledBackgroundColor = colors.destructive,
                    enabledContentColor = colors.onPrimary,
                    disabledBackgroundColor = colors.disabledBackground,
                    disabledContentColor = colors.disabledContent
                )
            }
            ButtonStyle.DESTRUCTIVE_GHOST -> {
                JetDefaultButtonColors(
                    enabledBackgroundColor = Color.Transparent,
                    enabledContentColor = colors.ghostContent,
                    disabledBackgroundColor = Color.Transparent,
                    disabledContentColor = colors.disabledContent
                )
            }
            // The four payment styles use literal enabled background colours instead of theme
            // values, so theme changes do not affect those backgrounds. Their disabled colours
            // still come from the theme.
            ButtonStyle.PAYPAL -> {
                JetDefaultButtonColors(
                    enabledBackgroundColor = Color(0xFFF4C439),
                    enabledContentColor = colors.onPrimary,
                    disabledBackgroundColor = colors.disabledBackground,
                    disabledContentColor = colors.disabledContent
                )
            }
            ButtonStyle.GPAY -> {
                JetDefaultButtonColors(
                    enabledBackgroundColor = Color(0xFF1B252E),
                    enabledContentColor = colors.onPrimary,
                    disabledBackgroundColor = colors.disabledBackground,
                    disabledContentColor = colors.disabledContent
                )
            }
            // AmazonPay and AFTERPAY also hard-code their enabled content colour, while PAYPAL and
            // GPAY use the theme's onPrimary.
            ButtonStyle.AmazonPay -> {
                JetDefaultButtonColors(
                    enabledBackgroundColor = Color(0xFFFBD50E),
                    enabledContentColor = Color(0xFF000000),
                    disabledBackgroundColor = colors.disabledBackground,
                    disabledContentColor = colors.disabledContent
                )
            }
            ButtonStyle.AFTERPAY -> {
                JetDefaultButtonColors(
                    enabledBackgroundColor = Color(0xFFB2FCE4),
                    enabledContentColor = Color(0xFF000000),
                    disabledBackgroundColor = colors.disabledBackground,
                    disabledContentColor = colors.disabledContent
                )
            }
            else -> {
                // Any style not listed gets the same colours as a regular-size PRIMARY button.
                JetDefaultButtonColors(
                    enabledBackgroundColor = colors.primary,
                    enabledContentColor = colors.onPrimary,
                    disabledBackgroundColor = colors.disabledBackground,
                    disabledContentColor = colors.disabledContent
                )
            }
        }
    }

    /**
     * Only the size selects the style. SMALL and SMALL_ALT share textSmall.
     */
    @Composable
    fun textStyles(buttonSize: Size2): TextStyle {
        val fonts = JetThemeValues.typography
        return when (buttonSize) {
            Size2.LARGE -> {
                fonts.textLarge
            }
            Size2.SMALL_ALT,
            Size2.SMALL -> fonts.textSmall
            Size2.EXTRA_SMALL -> fonts.textExtraSmall
            else -> {
                fonts.textLarge
            }
        }
    }
}
