/*
 * Holds two composable lambdas. One renders one PieButton per ButtonVariant, stacked top-to-start
 * in a column. The other shows that same column inside a Surface.
 */
package com.privomex.pie.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.resources.DrawableIds
import theme.PieTheme

object ComposableButtonLambdas {
    val buttonColumnLambda: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Loops over every ButtonVariant entry, so each new variant adds a button. Each button
            // is labelled with its variant's toString and shows the same settings icon.
            ButtonVariant.entries.forEach {
                PieButton(
                    label = it.toString(),
                    variant = it,
                    modifier = Modifier.padding(PieTheme.spacings.itemGap.size),
                    iconSlot = IconSlot.create(DrawableIds.ic_pie_functionality_settings_filled_large)
                )
            }
        }
    }

    /**
     * Passes the column lambda itself as the Surface content, so both always show identical
     * buttons.
     */
    val buttonSurfaceLambda: @Composable () -> Unit = {
        Surface(
            content = buttonColumnLambda
        )
    }
}
