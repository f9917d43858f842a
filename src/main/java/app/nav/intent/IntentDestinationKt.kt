/*
 * Builder helpers that wrap intent destinations in the types IntentNavigator dispatches on: nested
 * stack entries, request-code launches, destination lists and activity-result launches.
 */
package app.nav.intent

import android.content.Context
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import app.nav.core.Destination

/**
 * Inside a destination list, the wrapped destination is added together with its manifest parent
 * stack.
 */
fun IntentDestination.wrapNested(): NestedIntentDestination = NestedIntentDestination(this)

fun IntentDestination.withRequestCode(requestCode: Int): RequestCodeDestination =
  RequestCodeDestination(requestCode, this)

fun ofDestinationList(destinations: List<Destination>): IntentDestinationList = ofDestinations(*destinations.toTypedArray())

fun ofDestinations(vararg destinations: Destination): IntentDestinationList = IntentDestinationList(destinations.asList())

/**
 * The block ignores the context and runs again on every createIntent call.
 */
fun intentDestination(block: () -> Intent): IntentDestination = object : IntentDestination() {
  override fun createIntent(context: Context): Intent = block()
}

@Composable
fun rememberActivityResult(onResult: (ActivityResult) -> Unit): ActivityResultDestination {
  // The launcher survives recomposition, but each call returns a new wrapper with no destination,
  // so assign destination before launching.
  val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { onResult(it) }
  return ActivityResultDestinationImpl(launcher)
}

fun createActivityResultDestination(caller: ActivityResultCaller, onResult: (ActivityResult) -> Unit): ActivityResultDestination {
  return CallbackActivityResultDestination(caller, onResult)
}

fun IntentDestination.withActivityResult(caller: ActivityResultCaller, onResult: (ActivityResult) -> Unit): ActivityResultDestination {
  // Unlike createActivityResultDestination, this sets destination, so the result can be launched
  // directly.
  val dest = CallbackActivityResultDestination(caller, onResult)
  dest.destination = this
  return dest
}
