/*
 * Holds one composable lambda that renders the stamp menu widget with fixed sample values and a
 * click that does nothing.
 */
package app.tellenia.ui

import androidx.compose.runtime.Composable

object WeldeTorMenuComposables {

    val weldeTorMenuLambda: @Composable (() -> Unit) =
        {
            WeldeTorMenuWidget(
                filledStamps = 3,
                text = "2 stamps to go!",
                contentDescription = "N/A",
                onClick = {}
            )
        }
}
