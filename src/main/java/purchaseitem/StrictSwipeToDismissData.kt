/*
 * Bundles a swipe-to-dismiss state with the modifier that measures the item width the dismiss
 * check needs.
 */
package purchaseitem

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.ui.Modifier

internal data class StrictSwipeToDismissData @OptIn(ExperimentalMaterial3Api::class) constructor(
    val state: SwipeToDismissBoxState,
    val sizeModifier: Modifier
)
