/*
 * Supplies the accordion's visual tokens: text styles, icon ids, spacing, padding and colors.
 * Almost every member is a @ReadOnlyComposable getter or function that reads the current
 * JetThemeValues theme, so it must be called during composition and gives a fresh value on each
 * read. The chevron icon ids are the exception: they are plain values. colors() maps a ContentTone
 * to a background and pairs it with a matching content color. Colors then reuses that content
 * color for the icon and chevron unless a caller overrides them.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.theme3.JetThemeValues
import app.theme3.TextStyleTypeEnum
import com.privomex.pie.utils.fontScaled
import drawables.PieIconIds

@Immutable
object PieAccordionTokens {

    /**
     * Default emphasis gets bodyLarge and LowEmphasis the smaller bodyMedium. The when has no else
     * branch, so a new CardEmphasis entry will not compile until it is mapped here.
     */
    @Composable
    @ReadOnlyComposable
    fun primaryTextStyle(variant: CardEmphasis): TextStyle = when (variant) {
        CardEmphasis.Default -> JetThemeValues.typography.bodyLarge
        CardEmphasis.LowEmphasis -> JetThemeValues.typography.bodyMedium
    }


    @get:Composable
    @get:ReadOnlyComposable
    val secondaryTextStyle: TextStyle
        get() = JetThemeValues.typography.bodySmall

    @get:Composable
    @get:ReadOnlyComposable
    val rippleStyle: TextStyleTypeEnum
        get() = TextStyleTypeEnum.Default

    val chevronUpIcon = PieIconIds.ic_pie_chevron_chevron_up
    val chevronDownIcon = PieIconIds.ic_pie_chevron_chevron_down

    @get:Composable
    @get:ReadOnlyComposable
    val itemSpacing: Dp
        get() = JetThemeValues.spacings.medium

    /**
     * iconColor and chevronColor default to contentColor, so colors() gets all three tinted alike
     * by passing only contentColor.
     */
    @Immutable
    data class Colors(
        val contentColor: Color,
        val contentBackground: Color,
        val iconColor: Color = contentColor,
        val chevronColor: Color = contentColor
    )

    @Composable
    @ReadOnlyComposable
    fun colors(contentBackground: ContentTone): Colors {
        val background = when (contentBackground) {
            ContentTone.None -> Color.Transparent
            ContentTone.Default -> JetThemeValues.colors.backgroundDefault
            ContentTone.Strong -> JetThemeValues.colors.backgroundStrong
            ContentTone.Inverse -> JetThemeValues.colors.backgroundInverse
            ContentTone.Subtle -> JetThemeValues.colors.backgroundSubtle
        }
        /**
         * Only Inverse switches to inverseContent, so content contrasts with the inverse
         * background. None, which is transparent, and every other tone use defaultContent.
         */
        return Colors(
            contentColor = if (contentBackground == ContentTone.Inverse) {
                JetThemeValues.colors.inverseContent
            } else {
                JetThemeValues.colors.defaultContent
            },
            contentBackground = background
        )
    }

    @get:Composable
    @get:ReadOnlyComposable
    val iconTint: Color
        get() = JetThemeValues.colors.defaultContent

    /**
     * Derived from PieIconTokens.DefaultIconSize through fontScaled rather than kept as a fixed
     * dp.
     */
    @get:Composable
    @get:ReadOnlyComposable
    val IconSize: Dp
        get() = PieIconTokens.DefaultIconSize.fontScaled()

    @get:Composable
    @get:ReadOnlyComposable
    val paddingValues: PaddingValues
        get() = PaddingValues(all = JetThemeValues.spacings.medium)

    /**
     * Same medium spacing as paddingValues but with no top inset, so nothing is added above the
     * content.
     */
    @get:Composable
    @get:ReadOnlyComposable
    val contentPaddingValues: PaddingValues
        get() = PaddingValues(
            start = JetThemeValues.spacings.medium,
            end = JetThemeValues.spacings.medium,
            bottom = JetThemeValues.spacings.medium
        )
}
