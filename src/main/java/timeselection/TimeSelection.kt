/*
 * Creates a TimeSelectionState and keeps it across recompositions while its inputs stay equal.
 */
package timeselection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberTimeSelectionState(
    times: List<DateTimeUiModel>,
    defaultQuadaRa: String?,
    onValueChanged: (String) -> Unit,
): TimeSelectionState {
    // A changed key, including a new onValueChanged instance, builds a fresh state, resetting the
    // selection and firing onValueChanged again.
    return remember(times, defaultQuadaRa, onValueChanged) {
        TimeSelectionState(
            times = times,
            defaultQuadaRa = defaultQuadaRa,
            onValueChanged = onValueChanged,
        )
    }
}
