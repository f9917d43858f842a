/*
 * Marks an intent destination to be added with its manifest parent stack inside a destination
 * list.
 */
package app.nav.intent

import app.nav.core.TypedDestination
import kotlin.reflect.KClass

class NestedIntentDestination(
  val innerDestination: IntentDestination
) : TypedDestination<IntentDestination> {
  override val type: KClass<IntentDestination> = IntentDestination::class
}
