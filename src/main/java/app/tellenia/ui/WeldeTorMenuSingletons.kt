/*
 * Provides one shared composable that shows the WeldeTor info widget with a click handler that
 * does nothing.
 */
package app.tellenia.ui

import androidx.compose.runtime.Composable

object WeldeTorMenuSingletons {
    val menuWidgetFunc: @Composable () -> Unit = {
        WeldeTorInfoMenuWidget(
            title = "WeldeTor",
            linkText = "Find out more",
            onClick = {},
        )
    }
}
