/*
 * Pairs an intent destination with the request code that IntentNavigator passes to
 * Activity.startActivityForResult.
 */
package app.nav.intent

import app.nav.core.TypedDestination
import kotlin.reflect.KClass

class RequestCodeDestination(
  val requestCode: Int,
  val innerDestination: IntentDestination
) : TypedDestination<IntentDestination> {
  override val type: KClass<IntentDestination> = IntentDestination::class
}
