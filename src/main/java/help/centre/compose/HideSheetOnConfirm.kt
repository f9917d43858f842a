/*
 * Suspending action that hides the held sheet state when invoked.
 */
package help.centre.compose

import androidx.compose.material3.SheetState

internal class HideSheetOnConfirm(
    private val sheetState: SheetState,
) {
    suspend operator fun invoke() = sheetState.hide()
}
