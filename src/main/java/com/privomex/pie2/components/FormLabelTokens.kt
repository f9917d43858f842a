/*
 * Gathers the text styles, paddings and colours that form labels use. Each property is a
 * composable, read-only getter that reads AppTheme every time it is accessed. Nothing is cached,
 * so the values follow whatever theme is current where they are read.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.theme3.AppTheme

@Immutable
object FormLabelTokens {

    @get:Composable
    @get:ReadOnlyComposable
    val contentTextStyle: TextStyle
        get() = AppTheme.typography.bodySmall

    @get:Composable
    @get:ReadOnlyComposable
    val labelTextStyle: TextStyle
        get() = AppTheme.typography.labelText

    /**
     * The container gets only bottom padding, while the optional and trailing paddings add start
     * space of different sizes.
     */
    @get:Composable
    @get:ReadOnlyComposable
    val containerPaddingValues: PaddingValues
        get() = PaddingValues(bottom = AppTheme.spacings.small)

    @get:Composable
    @get:ReadOnlyComposable
    val optionalPadding: PaddingValues
        get() = PaddingValues(start = AppTheme.spacings.extraSmall)

    @get:Composable
    @get:ReadOnlyComposable
    val trailingPadding: PaddingValues
        get() = PaddingValues(start = AppTheme.spacings.small)

    /**
     * A new Colors is built on each read. The arguments are positional, so their order must stay
     * content, error, label to match the constructor.
     */
    @get:Composable
    @get:ReadOnlyComposable
    val colors: Colors
        get() = Colors(
            AppTheme.colors.content,
            AppTheme.colors.error,
            AppTheme.colors.label
        )

    /**
     * As a data class, two instances with the same three colours are equal even when built on
     * separate reads.
     */
    @Immutable
    data class Colors(
        val contentColor: Color,
        val errorColor: Color,
        val labelColor: Color,
    )

}
