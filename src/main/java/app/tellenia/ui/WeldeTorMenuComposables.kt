package app.tellenia.ui

import androidx.compose.runtime.Composable

object WeldeTorMenuComposables {

    /**
     * Fixed sample values and a no-op click; no real stamp card data is read here.
     */
    val weldeTorMenuLambda: @Composable (() -> Unit) =
        {
            WeldeTorMenuWidget(
                progressRemaining = 3,
                progressLabel = "2 stamps to go!",
                restaurantName = "N/A",
                onClick = {}
            )
        }
}
