package app.nav.intent

import app.nav.core.Destination
import app.nav.core.TypedDestination

/**
 * Represents a list (stack) of Destinations which should be added together to a stack.
 *
 * The last one will be opened via [Context.startActivity] and every other previous
 * one will be navigated back from this one.
 */
class IntentDestinationList(
  val destinations: List<Destination>,
) : TypedDestination<IntentDestination> {
  override val type = IntentDestination::class
}
