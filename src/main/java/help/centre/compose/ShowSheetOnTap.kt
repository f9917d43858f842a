/*
 * Suspending action that shows the held sheet state when invoked.
 */
package help.centre.compose

import androidx.compose.material3.SheetState

internal class ShowSheetOnTap(
    private val sheetState: SheetState,
) {
    suspend operator fun invoke() = sheetState.show()
}
