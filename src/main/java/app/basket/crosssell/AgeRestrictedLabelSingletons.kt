/*
 * Holds one stored composable lambda that renders AgeRestrictedLabel without arguments.
 */
package app.basket.crosssell

import androidx.compose.runtime.Composable

object AgeRestrictedLabelSingletons {
    val ageRestrictedLabelLambda: @Composable (() -> Unit) =
        { AgeRestrictedLabel() }
}
