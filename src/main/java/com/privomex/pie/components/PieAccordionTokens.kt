/*
 * Supplies the accordion's styling values from PieTheme: text styles chosen by emphasis level,
 * content and icon colors, paddings, item spacing and the chevron drawable ids. Most members are
 * read-only composable getters that read the theme each time they are called, so they must be read
 * during composition and follow the current theme. The chevron size and drawable ids are plain
 * vals fixed when the object is first initialized.
 */
package com.privomex.pie.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.resources.DrawableIds
import theme.PieTheme

@Immutable
internal object PieAccordionTokens {
    @Composable
    @ReadOnlyComposable
    fun primaryTextStyle(variant: EmphasisLevel): TextStyle {
        return when (variant) {
            EmphasisLevel.LowEmphasis -> PieTheme.typography.captionStyle
            // For default accordion, use subtitle style
            EmphasisLevel.Default -> PieTheme.typography.subtitleStyle
        }
    }

    /**
     * This is a plain val, not a composable getter, so its value is taken once at object
     * initialization and is not read again per composition.
     */
    val chevronSize = iconSize

    @get:Composable
    @get:ReadOnlyComposable
    val secondaryTextStyle: TextStyle
        get() = PieTheme.typography.bodyMediumStyle

    @get:Composable
    @get:ReadOnlyComposable
    val colors: Colors
        get() =
            Colors(
                contentColor = PieTheme.colors.onSurface,
            )

    @get:Composable
    @get:ReadOnlyComposable
    val paddingValues: PaddingValues
        get() = PaddingValues(all = PieTheme.spacings.medium.value)

    @get:Composable
    @get:ReadOnlyComposable
    val contentPaddingValues: PaddingValues
        get() =
            PaddingValues(
                start = PieTheme.spacings.medium.value,
                end = PieTheme.spacings.medium.value,
                bottom = PieTheme.spacings.medium.value,
            )

    @get:Composable
    @get:ReadOnlyComposable
    val itemSpacing: Dp
        get() = PieTheme.spacings.medium.value

    @get:Composable
    @get:ReadOnlyComposable
    val iconTint: Color
        get() = PieTheme.colors.onSurface

    @DrawableRes val chevronUpIcon = DrawableIds.ic_pie_chevron_chevron_up

    @DrawableRes val chevronDownIcon = DrawableIds.ic_pie_chevron_chevron_down

    /**
     * iconColor and chevronColor default to contentColor, so either can be overridden alone while
     * the others stay in step.
     */
    @Immutable
    public data class Colors(
        public val contentColor: Color,
        public val iconColor: Color = contentColor,
        public val chevronColor: Color = contentColor,
    )
}
