/*
 * Shows one of three location dialogs, picked by the kind of location request, or shows nothing
 * when there is no request. LocationRequestDialog maps each request case to a dialog composable
 * and passes the caller's callbacks to that dialog's buttons and dismissal. Each dialog builds a
 * PieDialog with a stacked action layout, a title and a styled message taken from string
 * resources, and a test tag added to the given modifier. Previews render each dialog inside
 * JetBridgeTheme with empty callbacks.
 */
package location.permissions.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.location.geocode2.LocationRequest2 as LocationRequest
import app.resources.R
import app.theme.JetBridgeTheme
import app.ui.AccessibleAction
import app.ui.toStyledString
import com.privomex.pie2.components.DialogActions
import com.privomex.pie2.components.DialogTitle
import com.privomex.pie2.components.PieDialog

@Composable
fun LocationRequestDialog(
    locationRequestDialog: LocationRequest,
    onRequestPreciseLocationPrimaryButtonClick: () -> Unit,
    onPermanentlyDeniedPrimaryButtonClick: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // The NoRequest case emits nothing, so switching the request to NoRequest removes any dialog
    // shown by an earlier case from composition.
    when (locationRequestDialog) {
        LocationRequest.FreshLocationRequest -> {
            // The single OK button reuses onDismissRequest, so acknowledging the message and
            // dismissing are the same event; neither of the other two callbacks is used in this
            // branch.
            StaleOrInaccurateDialog(
                onStaleDialogPrimaryButtonClick = onDismissRequest,
            )
        }
        LocationRequest.PreciseLocationRequest -> {
            // The primary button runs onRequestPreciseLocationPrimaryButtonClick, while cancel,
            // back press and outside tap all go to onDismissRequest.
            PreciseLocationPermissionRequiredForSearchDialog(
                onPrimaryButtonClick = onRequestPreciseLocationPrimaryButtonClick,
                onDismissRequest = onDismissRequest,
            )
        }
        LocationRequest.PermanentlyDeniedPermissionRequest -> {
            // Only the primary button goes to onPermanentlyDeniedPrimaryButtonClick; with no
            // secondary button, back press or an outside tap are the only ways to reach
            // onDismissRequest.
            PermissionPermanentlyDeniedDialog(
                onPrimaryButtonClick = onPermanentlyDeniedPrimaryButtonClick,
                onDismissRequest = onDismissRequest,
            )
        }
        LocationRequest.NoRequest -> {}
    }
}

@Composable
fun PermissionPermanentlyDeniedDialog(
    onPrimaryButtonClick: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The tag is chained onto the caller's modifier rather than replacing it, so caller modifiers
    // are kept and UI tests can find this dialog by the tag.
    val computedModifier = modifier.testTag("permission_permanently_denied_test_tag")
    PieDialog(
        actions =
            DialogActions(
                mainAction =
                    AccessibleAction(
                        label = stringResource(R.string.error_settings_action),
                        onClick = onPrimaryButtonClick,
                    ),
                style = DialogActions.DialogActionsLayout.Stacked,
            ),
        title = DialogTitle.Default(stringResource(R.string.error_location_guidance_title)),
        modifier = computedModifier,
        message =
            stringResource(R.string.error_location_guidance_description)
                .toStyledString(),
        onDismiss = onDismissRequest,
        dismissOnBackPress = true,
        dismissOnClickOutside = true,
    )
}

@Composable
fun PreciseLocationPermissionRequiredForSearchDialog(
    onPrimaryButtonClick: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val computedModifier = modifier.testTag("precise_location_required_search_test_tag")
    // Unlike the permanently-denied dialog, this one adds a cancel secondary action; since it also
    // calls onDismissRequest, cancel, back press and outside tap all run one callback.
    PieDialog(
        actions =
            DialogActions(
                mainAction =
                    AccessibleAction(
                        label = stringResource(R.string.error_update_permissions_action),
                        onClick = onPrimaryButtonClick,
                    ),
                style = DialogActions.DialogActionsLayout.Stacked,
                secondaryAction =
                    AccessibleAction(
                        label = stringResource(R.string.cancel),
                        onClick = onDismissRequest,
                    ),
            ),
        title = DialogTitle.Default(stringResource(R.string.error_precise_location_required_search_title)),
        modifier = computedModifier,
        message =
            stringResource(R.string.error_precise_location_required_search_description)
                .toStyledString(),
        onDismiss = onDismissRequest,
        dismissOnBackPress = true,
        dismissOnClickOutside = true,
    )
}

/**
 * Takes no dismiss callback, so the OK button is the only exit this code wires up.
 */
@Composable
fun StaleOrInaccurateDialog(
    onStaleDialogPrimaryButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val computedModifier = modifier.testTag("stale_dialog_test_tag")
    // No onDismiss, dismissOnBackPress or dismissOnClickOutside is passed, so those behaviours
    // fall back to PieDialog's default parameter values.
    PieDialog(
        actions =
            DialogActions(
                mainAction =
                    AccessibleAction(
                        label = stringResource(R.string.location_ok),
                        onClick = onStaleDialogPrimaryButtonClick,
                    ),
                style = DialogActions.DialogActionsLayout.Stacked,
            ),
        title = DialogTitle.Default(stringResource(R.string.error_location_unable_to_locate_title)),
        modifier = computedModifier,
        message =
            stringResource(R.string.error_location_unable_to_locate_description)
                .toStyledString(),
    )
}

/////////////////////////////////////////////////
// ============================================
//  Preview
// ============================================
/////////////////////////////////////////////////

@Preview
@Composable
private fun PermissionPermanentlyDeniedDialogPreview() {
    // The empty lambdas let the dialog render in a preview without any click handling.
    JetBridgeTheme(true) {
        PermissionPermanentlyDeniedDialog(
            onPrimaryButtonClick = {},
            onDismissRequest = {},
        )
    }
}

@Preview
@Composable
private fun PreciseLocationPermissionRequiredForSearchDialogPreview() {
    JetBridgeTheme(true) {
        PreciseLocationPermissionRequiredForSearchDialog(
            onPrimaryButtonClick = {},
            onDismissRequest = {},
        )
    }
}

@Preview
@Composable
private fun StaleOrInaccurateDialogPreview() {
    // Only the primary callback is needed, matching the single OK action of this dialog.
    JetBridgeTheme(true) {
        StaleOrInaccurateDialog(
            onStaleDialogPrimaryButtonClick = {},
        )
    }
}
