/*
 * Opens the address autocomplete screen for a result and passes the returned intent to a suspend
 * callback. The composable creates a launcher, remembered across recompositions, whose result
 * handler starts a coroutine in a composition-bound scope. launchAutocomplete builds the
 * destination intent and fires it through that launcher. The launcher must therefore exist,
 * created during composition, before any launch.
 */
package restaurantlist.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import app.destination.OneAddressAutocompleteDestination
import com.renvalio.analytics.EventValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun launchAutocomplete(
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    isCollectionToggleSelected: Boolean,
    context: Context
) {
    val destinationParams = OneAddressAutocompleteDestination.AddressAutocompleteParams(
        EventValue.Screen.Name.SERP,
        isCollectionToggleSelected = isCollectionToggleSelected
    )
    val destination = OneAddressAutocompleteDestination(destinationParams).createIntent(context)
    launcher.launch(destination)
}

private fun CoroutineScope.handleActivityResult(
    function: suspend (Intent?) -> Unit,
    activityResult: ActivityResult
) {
    // Results with any other code, such as a cancel, are dropped and the callback is never run.
    if (activityResult.resultCode == Activity.RESULT_OK) {
        // The coroutine lets the callback suspend, and it is cancelled when the remembering
        // composition leaves.
        launch {
            // Data may be null even on success; the callback receives it unchanged.
            val data = activityResult.data
            function(data)
        }
    }
}

@Composable
fun oneAddressAutoCompleteLauncher(
    onAddressAutocompleteActivityResult: suspend (Intent?) -> Unit
): ManagedActivityResultLauncher<Intent, ActivityResult> {

    val coroutineScope = rememberCoroutineScope()
    return rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        coroutineScope.handleActivityResult(onAddressAutocompleteActivityResult, activityResult)
    }
}
