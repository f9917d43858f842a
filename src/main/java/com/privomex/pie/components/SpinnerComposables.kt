/*
 * Defines composable lambdas that render a large PieSpinner for each ButtonTone entry, either bare
 * in a column or inside a Material Surface.
 */
package com.privomex.pie.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

object SpinnerComposables {
    // One large spinner for every tone, stacked in a column
    val spinnersLambda = @Composable {
        Column {
            // Entries are iterated in declaration order, so a newly added ButtonTone shows up here
            // without further changes.
            ButtonTone.entries.forEach { tone ->
                PieSpinner(
                    size = IconSize.Large,
                    variant = tone,
                )
            }
        }
    }

    val surfaceLambda = @Composable {
        Surface {
            spinnersLambda()
        }
    }
}
