/*
 * Shows one toast through the given host state, always with Info severity and with the message and
 * action label fixed at construction, so each invocation repeats the same toast.
 */
package help.centre.compose

import com.privomex.pie2.components.PieToastHostState
import com.privomex.pie2.components.Severity

internal class ShowInfoSnackbarSuspend(
    private val hostState: PieToastHostState,
    private val message: String,
    private val label: String,
) {
    /**
     * Needs a coroutine. The caller stays suspended until hostState.showToast returns.
     */
    suspend operator fun invoke() {
        hostState.showToast(
            message = message,
            variant = Severity.SeverityFull.Info,
            actionLabel = label,
        )
    }
}
