/*
 * Maps a button's type and size to its icon dimensions, icon-to-text spacing and enabled and
 * disabled colors. The payment types PAYPAL and GPAY get fixed logo sizes and fixed background
 * colors. The other types take icon sizes by button size and colors from JetTheme. buttonColors
 * reads theme colors, so it can only be called from composable code.
 */
package com.privomex.widgets.legacy.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.JetTheme
import paybutton.JetDefaultButtonColors
import paybutton.Size2 as ButtonSize

object ValviVanButtonDefaults {
    /**
     * Start, top, end and bottom padding for each size; SMALL and SMALL_ALT share the same values.
     */
    private val buttonIconPaddings = mapOf(
        ButtonSize.LARGE to PaddingValues(24.dp, 14.dp, 24.dp, 14.dp),
        ButtonSize.MEDIUM to PaddingValues(24.dp, 10.dp, 24.dp, 10.dp),
        ButtonSize.SMALL to PaddingValues(16.dp, 6.dp, 16.dp, 6.dp),
        ButtonSize.SMALL_ALT to PaddingValues(16.dp, 6.dp, 16.dp, 6.dp),
        ButtonSize.EXTRA_SMALL to PaddingValues(8.dp, 5.dp, 8.dp, 5.dp),
    )
    private val iconTextSpacing = 8.dp

    /**
     * The same value serves as both width and height, because the fallback branch of
     * getIconDimension ignores buttonIconDimension.
     */
    private val iconSizes = mapOf(
        ButtonSize.LARGE to 24.dp,
        ButtonSize.MEDIUM to 24.dp,
        ButtonSize.SMALL to 20.dp,
        ButtonSize.SMALL_ALT to 20.dp,
        ButtonSize.EXTRA_SMALL to 16.dp,
    )

    /**
     * Logo sizes for the payment buttons, which do not change with button size.
     */
    private val paypalWidth = 128.dp
    private val paypalHeight = 28.dp
    private val gpayWidth = 65.dp
    private val gpayHeight = 28.dp

    fun getIconDimension(
        buttonType: ButtonType,
        buttonSize: ButtonSize,
        buttonIconDimension: ButtonIconDimension
    ): Dp {
        // Payment types ignore buttonSize and answer by dimension: PAYPAL with WIDTH gives 128.dp.
        // Any other type with SMALL gives 20.dp for either dimension, and the !! throws
        // NullPointerException for a size missing from iconSizes.
        return when (buttonType) {
            ButtonType.PAYPAL -> {
                when (buttonIconDimension) {
                    ButtonIconDimension.WIDTH -> paypalWidth
                    ButtonIconDimension.HEIGHT -> paypalHeight
                }
            }

            ButtonType.GPAY -> {
                when (buttonIconDimension) {
                    ButtonIconDimension.WIDTH -> gpayWidth
                    ButtonIconDimension.HEIGHT -> gpayHeight
                }
            }

            else -> iconSizes[buttonSize]!!
        }
    }

    /**
     * A single spacing for all sizes and types.
     */
    fun getIconSpacing() = iconTextSpacing

    @Composable
    fun buttonColors(buttonSize: ButtonSize, buttonType: ButtonType): ButtonColors {
        // The when has no else branch, so it must list every ButtonType, and a new type needs a
        // branch here. Every branch uses disabledContent for disabled content.
        return when (buttonType) {
            ButtonType.PRIMARY -> when (buttonSize) {
                // EXTRA_SMALL and SMALL_ALT use the small primary palette; every other size falls
                // through to the standard primary colors.
                ButtonSize.EXTRA_SMALL, ButtonSize.SMALL_ALT -> JetDefaultButtonColors(
                    enabledBackgroundColor = JetTheme.colors.primarySmallBackground,
                    enabledContentColor = JetTheme.colors.primarySmallContent,
                    disabledBackgroundColor = JetTheme.colors.disabledBackground,
                    disabledContentColor = JetTheme.colors.disabledContent,
                )

                else -> JetDefaultButtonColors(
                    enabledBackgroundColor = JetTheme.colors.primaryBackground,
                    enabledContentColor = JetTheme.colors.contentOnFilled,
                    disabledBackgroundColor = JetTheme.colors.disabledBackground,
                    disabledContentColor = JetTheme.colors.disabledContent,
                )
            }

            ButtonType.SECONDARY -> JetDefaultButtonColors(
                enabledBackgroundColor = JetTheme.colors.secondaryBackground,
                enabledContentColor = JetTheme.colors.secondaryContent,
                disabledBackgroundColor = JetTheme.colors.disabledBackground,
                disabledContentColor = JetTheme.colors.disabledContent,
            )

            ButtonType.OUTLINE -> JetDefaultButtonColors(
                enabledBackgroundColor = JetTheme.colors.outlineBackground,
                enabledContentColor = JetTheme.colors.outlineContent,
                disabledBackgroundColor = JetTheme.colors.disabledBackground,
                disabledContentColor = JetTheme.colors.disabledContent,
            )

            // Ghost variants keep a transparent background when disabled too, so only the content
            // color shows the disabled state.
            ButtonType.GHOST -> JetDefaultButtonColors(
                enabledBackgroundColor = Color.Transparent,
                enabledContentColor = JetTheme.colors.outlineContent,
                disabledBackgroundColor = Color.Transparent,
                disabledContentColor = JetTheme.colors.disabledContent,
            )

            ButtonType.DESTRUCTIVE -> JetDefaultButtonColors(
                enabledBackgroundColor = JetTheme.colors.destructiveBackground,
                enabledContentColor = JetTheme.colors.contentOnFilled,
                disabledBackgroundColor = JetTheme.colors.disabledBackground,
                disabledContentColor = JetTheme.colors.disabledContent,
            )

            ButtonType.DESTRUCTIVE_GHOST -> JetDefaultButtonColors(
                enabledBackgroundColor = Color.Transparent,
                enabledContentColor = JetTheme.colors.destructiveContent,
                disabledBackgroundColor = Color.Transparent,
                disabledContentColor = JetTheme.colors.disabledContent,
            )

            // Payment buttons take their enabled background from fixed color literals instead of
            // the theme, while their disabled colors still come from JetTheme.
            ButtonType.PAYPAL -> JetDefaultButtonColors(
                enabledBackgroundColor = Color(0XFFF4C439),
                enabledContentColor = JetTheme.colors.contentOnFilled,
                disabledBackgroundColor = JetTheme.colors.disabledBackground,
                disabledContentColor = JetTheme.colors.disabledContent,
            )

            ButtonType.GPAY -> JetDefaultButtonColors(
                enabledBackgroundColor = Color(0XFF1B252E),
                enabledContentColor = JetTheme.colors.contentOnFilled,
                disabledBackgroundColor = JetTheme.colors.disabledBackground,
                disabledContentColor = JetTheme.colors.disabledContent,
            )
        }
    }
}
