/*
 * Exposes three composable lambdas, each rendering one location dialog with its callbacks bound to
 * private methods that have empty bodies, so actions taken in these dialogs change nothing.
 * Because they are object properties, each lambda is created once and shared by every caller.
 */
package location.permissions.composable

import androidx.compose.runtime.Composable

// Location dialogs wired with no-op callbacks.
object LocationRequestDialogSingletons {

    val staleOrInaccurateDialogLambda: @Composable () -> Unit = {
        StaleOrInaccurateDialog(::onStaleDialogDismiss)
    }

    val permanentlyDeniedDialogLambda: @Composable () -> Unit = {
        PermissionPermanentlyDeniedDialog(
            ::onOpenSettingsClick,
            ::onDismissPermanentlyDenied
        )
    }

    val preciseLocationDialogLambda: @Composable () -> Unit = {
        PreciseLocationPermissionRequiredForSearchDialog(
            ::onPreciseDialogConfirm,
            ::onPreciseDialogDismiss
        )
    }

    private fun onOpenSettingsClick() {
    }

    private fun onDismissPermanentlyDenied() {
    }

    private fun onPreciseDialogConfirm() {

    }

    private fun onPreciseDialogDismiss() {

    }

    private fun onStaleDialogDismiss() {

    }
}
