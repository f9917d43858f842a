/*
 * Concrete launcher holder that rememberActivityResult returns around a Compose-remembered
 * launcher.
 */
package app.nav.intent

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

internal class ActivityResultDestinationImpl(
  launcher: ActivityResultLauncher<Intent>,
) : ActivityResultDestination(launcher)
