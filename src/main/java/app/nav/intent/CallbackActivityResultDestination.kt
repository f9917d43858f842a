/*
 * Registers a StartActivityForResult launcher on the caller when constructed and forwards each
 * result to onResult, so build it before the caller's lifecycle starts.
 */
package app.nav.intent

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts

internal class CallbackActivityResultDestination(
  caller: ActivityResultCaller,
  private val onResult: (ActivityResult) -> Unit,
) : ActivityResultDestination(
  caller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onResult(it) },
)
