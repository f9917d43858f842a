package app.nav.intent

import android.content.Context
import android.content.Intent
import app.nav.core.Destination

/**
 * Configures an activity which should be created via intents.
 */
abstract class IntentDestination : Destination {
  /**
   * Runs on every intent the navigator creates, after any transformer has been applied.
   */
  val onIntent: (Intent) -> Unit = ::ignoreIntent

  abstract fun createIntent(context: Context): Intent
}

private fun ignoreIntent(intent: Intent) {}
