/*
 * Builds a swipe-to-dismiss state that dismisses only on an end-to-start swipe dragged past a
 * fraction of the item's measured width, and calls onDismiss when it does. The returned modifier
 * records that width on each size change and must sit on the swiped item, otherwise the width
 * stays 0 and any nonzero offset passes the check.
 */
package purchaseitem

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import kotlin.math.abs

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun rememberStrictSwipeToDismissState(
    onDismiss: () -> Unit,
    threshold: Float = 0.3f
): StrictSwipeToDismissData {
    val itemWidth = remember { mutableFloatStateOf(0f) }
    // Set once the box state is created below; read by the dismiss confirmation.
    var swipeState: SwipeToDismissBoxState? = null

    // Rejects every other direction; e.g. width 400 and threshold 0.3 need an offset beyond 120 px
    // before onDismiss runs and true is returned.
    fun confirmDismiss(value: SwipeToDismissBoxValue): Boolean {
        return when (value) {
            SwipeToDismissBoxValue.EndToStart -> {
                val offset =
                    swipeState?.requireOffset() ?: 0f
                if (abs(offset) > itemWidth.floatValue * threshold) {
                    onDismiss()
                    true
                } else {
                    false
                }
            }

            else -> false
        }
    }

    val positionalThreshold = remember(threshold) {
        { totalDistance: Float ->
            totalDistance * threshold
        }
    }

    swipeState = rememberSwipeToDismissBoxState(
        confirmValueChange = ::confirmDismiss,
        positionalThreshold = positionalThreshold
    )

    return remember(swipeState) {
        StrictSwipeToDismissData(
            state = checkNotNull(swipeState),
            sizeModifier = Modifier.onSizeChanged {
                itemWidth.floatValue = it.width.toFloat()
            }
        )
    }
}
