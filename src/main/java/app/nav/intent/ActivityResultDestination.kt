/*
 * Pairs an activity-result launcher with the intent destination it starts; destination must be set
 * before IntentNavigator launches it.
 */
package app.nav.intent

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleObserver
import app.nav.core.TypedDestination

open class ActivityResultDestination(val launcher: ActivityResultLauncher<Intent>) : TypedDestination<IntentDestination>, LifecycleObserver {
  final override val type = IntentDestination::class
  lateinit var destination: IntentDestination
}
