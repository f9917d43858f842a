/*
 * Two title kinds for the app bar: caller-supplied composable content or a plain text string.
 */
package appbar

import androidx.compose.runtime.Composable

sealed class AppBarTitle {
    data class Flexible(val widget: @Composable () -> Unit) : AppBarTitle()
    data class SimpleTitle(val text: String) : AppBarTitle()
}
