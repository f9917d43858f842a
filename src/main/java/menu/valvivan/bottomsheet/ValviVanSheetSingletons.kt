/*
 * Holds fixed composable lambdas: one renders the delete-participant sheet with a sample name and
 * id, the other renders nothing.
 */
package menu.valvivan.bottomsheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

// Sample content shown by the delete participant bottom sheet
internal object ValviVanSheetSingletons {

    /**
     * Both handlers ignore their input, so tapping dismiss or delete here does nothing.
     */
    internal val sheetContentLambda: @Composable ColumnScope.() -> Unit = {
        ValviVanDeleteParticipantSheetContent(
            participantName = "Alex",
            participantId = "123",
            onDismissClicked = {},
            onDeleteClicked = { _, _ -> }
        )
    }

    internal val emptyContentLambda: @Composable () -> Unit = {}
}
