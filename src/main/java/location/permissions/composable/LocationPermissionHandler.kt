/*
 * Drives a location-permission request from Compose and keeps track of which follow-up dialog to
 * show in a remembered state holder. When the permissionsGranted key turns true, the effect resets
 * that state and checks both fine and coarse location. It then either calls the granted callbacks
 * at once or launches the system request. The launcher's result goes to onPermissionsResult, which
 * picks a rationale or permanently-denied state when showRationale is on. Each dialog action
 * resets the state to NoRequest before it forwards to the caller's callback.
 */
package location.permissions.composable

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import app.location.geocode2.LocationRequest2

@Composable
fun LocationPermissionHandler(
    permissionsGranted: Boolean,
    onPermissionsGranted: () -> Unit,
    onPermissionRequestHandled: () -> Unit,
    onPermanentlyDenied: (Context) -> Unit,
    onRationaleDismissed: () -> Unit = {},
    showRationale: Boolean = true
) {
    val context = LocalContext.current
    val activity = LocalActivity.current
    // remember keeps this holder across recompositions; NoRequest is the value every reset path
    // writes back.
    val permissionState = remember { mutableStateOf<LocationRequest2>(LocationRequest2.NoRequest) }
    val permissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    // The launcher is registered during composition, which is why it is created here and not
    // inside the effect or a callback. Its result map pairs each requested permission with whether
    // it was granted.
    val launcher = rememberLauncherForActivityResult(
        contract = RequestMultiplePermissions()
    ) { permissionsMap ->
        onPermissionsResult(
            onPermissionsGranted,
            showRationale,
            permissions,
            onRationaleDismissed,
            onPermissionRequestHandled,
            activity,
            permissionState,
            permissionsMap
        )
    }

    // Keyed on the flag, so the effect re-runs only when the flag changes. A false value does
    // nothing, so only a switch to true starts a check.
    LaunchedEffect(permissionsGranted) {
        if (permissionsGranted) {
            setPermissionState(permissionState, LocationRequest2.NoRequest)
            // Both permissions must be held: with coarse granted but fine denied, the launcher
            // still asks for both.
            val allPermissionsGranted = permissions.all {
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
            }
            if (!allPermissionsGranted) {
                launcher.launch(permissions)
            } else {
                onPermissionsGranted()
                onPermissionRequestHandled()
            }
        }
    }

    // With showRationale false no dialog is composed, and a denial goes straight to
    // onRationaleDismissed in the result handler.
    if (showRationale) {
        val showDialog = getPermissionState(permissionState)
        LocationRequestDialog(
            showDialog,
            { requestPermissions(launcher, permissions, permissionState) },
            { openAppSettings(onPermanentlyDenied, context, permissionState) },
            { dismissRationale(onRationaleDismissed, permissionState) }
        )
    }
}

private fun getPermissionState(
    permissionState: MutableState<LocationRequest2>
) = permissionState.value

private fun setPermissionState(
    permissionState: MutableState<LocationRequest2>,
    value: LocationRequest2
) {
    permissionState.value = value
}

private fun onPermissionsResult(
    onPermissionsGranted: () -> Unit,
    showRationale: Boolean,
    permissions: Array<String>,
    onRationaleDismissed: () -> Unit,
    onPermissionRequestHandled: () -> Unit,
    activity: Activity?,
    permissionState: MutableState<LocationRequest2>,
    permissionsMap: Map<String, Boolean>
) {
    // all returns true on an empty map, so an empty result takes the granted branch.
    val allGranted = permissionsMap.values.all { it }
    if (allGranted) {
        onPermissionsGranted()
        onPermissionRequestHandled()
    } else if (showRationale) {
        // A null activity makes every check false, so a denial then sets the permanently-denied
        // state.
        val shouldShowRationale =
            permissions.any { activity?.shouldShowRequestPermissionRationale(it) == true }
        if (shouldShowRationale) {
            setPermissionState(permissionState, LocationRequest2.PreciseLocationRequest)
        } else {
            setPermissionState(
                permissionState,
                LocationRequest2.PermanentlyDeniedPermissionRequest
            )
        }
        // onPermissionRequestHandled fires in every branch, whatever the outcome.
        onPermissionRequestHandled()
    } else {
        onRationaleDismissed()
        onPermissionRequestHandled()
    }
}

private fun requestPermissions(
    launcher: ActivityResultLauncher<Array<String>>,
    permissions: Array<String>,
    permissionState: MutableState<LocationRequest2>
) {
    // The state is cleared before launching, so the dialog closes while the system prompt is open
    // and a new denial can set it again.
    setPermissionState(permissionState, LocationRequest2.NoRequest)
    launcher.launch(permissions)
}

private fun openAppSettings(
    onPermanentlyDenied: (Context) -> Unit,
    context: Context,
    permissionState: MutableState<LocationRequest2>
) {
    setPermissionState(permissionState, LocationRequest2.NoRequest)
    onPermanentlyDenied(context)
}

private fun dismissRationale(
    onRationaleDismissed: () -> Unit,
    permissionState: MutableState<LocationRequest2>
) {
    setPermissionState(permissionState, LocationRequest2.NoRequest)
    onRationaleDismissed()
}
