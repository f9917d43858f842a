/*
 * Holds a ready-made composable that shows the empty state with an ignored click.
 */
package selrotra

import androidx.compose.runtime.Composable

object MyTelleNiaEmptySingletons {
    private fun doNothing() {}
    val composableLambda: @Composable () -> Unit = { MyTelleNiaEmpty(onFindRestaurantsClicked = { doNothing() }) }
}
