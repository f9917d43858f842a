/*
 * Builds composable preview content: a Surface holding a Column with one PieButton per
 * ButtonVariant entry. Each button is labelled with its variant's name, padded by the theme item
 * spacing and shows the same settings icon. Callers get this content through getSurfaceLambda.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.emptyAction
import icons.R
import app.theme3.JetThemeValues

internal object ThemePreviewHelper {
    /**
     * This lambda reads columnLambda, which is declared below, only when it is invoked, so by then
     * the object has initialized both properties.
     */
    private val surfaceLambda: @Composable () -> Unit = {
        Surface {
            columnLambda()
        }
    }

    private val columnLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            ButtonVariant.entries.forEach { variant ->
                PieButton(
                    label = variant.toString(),
                    onClick = emptyAction,
                    variant = variant,
                    modifier = Modifier.padding(JetThemeValues.spacings.itemSpacing),
                    icon = IconSlot.of(R.drawable.ic_pie_functionality_settings_filled_large),
                )
            }
        }
    }

    fun getSurfaceLambda() = surfaceLambda
}
