package app.nav.intent

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.g0_2
import app.nav.core.TypedDestination

/**
 * Launched through launcher, not startActivity. destination must be assigned before launching, or
 * reading it throws UninitializedPropertyAccessException.
 */
open class ActivityResultDestination(val launcher: ActivityResultLauncher<Intent>) : TypedDestination<IntentDestination>, g0_2 {
  final override val type = IntentDestination::class
  /**
   * Only withActivityResult assigns this; the other factories leave it unset.
   */
  lateinit var destination: IntentDestination
}
