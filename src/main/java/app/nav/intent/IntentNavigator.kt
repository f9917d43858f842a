/*
 * Launches intent-based destinations. launch picks a path by destination type, and every path
 * builds its intents through createIntent. createIntent swaps in the transformer registered for
 * the destination's exact class, then runs its onIntent hook. The transformers map is shared by
 * all launches, so a transformer registered later affects only later launches. Each path logs
 * through the listener before starting an activity.
 */
package app.nav.intent

import android.app.Activity
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import app.nav.core.Destination
import app.nav.core.DestinationTransformer
import app.nav.core.TypedDestination
import app.nav.launch.DestinationLauncher
import app.nav.log.NavigationListener
import kotlin.reflect.KClass

class IntentNavigator(
  private val logger: NavigationListener = NavigationListener.NoOpNavigationListener,
  private val taskStackBuilder: (Context) -> TaskStackBuilder = { TaskStackBuilder.create(it) },
) : DestinationLauncher {
  // Keyed by exact runtime class, with one transformer per class; registering the same key again
  // replaces the earlier transformer.
  private val transformers = mutableMapOf<KClass<out IntentDestination>, DestinationTransformer<IntentDestination, IntentDestination>>()

  override fun canHandle(destination: Destination): Boolean {
    // Wrappers such as lists and ActivityResultDestination are accepted because their declared
    // type is IntentDestination.
    return destination is IntentDestination || (destination is TypedDestination<*> && destination.type == IntentDestination::class)
  }

  override fun launch(context: Context, destination: Destination) {
    // A type with no branch here, such as a bare NestedIntentDestination, launches nothing and
    // raises no error.
    when (destination) {
      is IntentDestinationList -> launchDestinations(context, destination.destinations)
      is RequestCodeDestination -> launchForResult(context, destination.innerDestination, destination.requestCode)
      is ActivityResultDestination -> launchActivityResult(destination, context)
      is IntentDestination -> launchDestination(context, destination)
    }
  }

  override fun invoke(context: Context, destination: Destination) = launch(context, destination)

  private fun launchDestination(context: Context, destination: IntentDestination) {
    val intent = createIntent(context, destination)

    logger.logNavigate(context, destination, intent)

    context.startActivity(intent)
  }

  private fun launchForResult(context: Context, destination: IntentDestination, requestCode: Int) {
    val intent = createIntent(context, destination)

    logger.logForResult(context, destination, intent)

    // Request codes need Activity.startActivityForResult, so an application or service context is
    // rejected.
    when (context) {
      is Activity -> context.startActivityForResult(intent, requestCode)
      else -> {
        throw IllegalArgumentException("Context must be an Activity when you are using " +
          "IntentDestination.withRequestCode(requestCode: Int)")
      }
    }
  }

  private fun launchActivityResult(destination: ActivityResultDestination, context: Context) {
    val intent = createIntent(context, destination.destination)

    logger.logActivityResult(context, destination, intent)

    destination.launcher.launch(intent)
  }

  private fun launchDestinations(context: Context, destinations: List<Destination>) {
    val taskStackBuilder = this.taskStackBuilder(context)

    // Stays unset for an empty list or for a list with no intent entries, so logToStack then
    // throws UninitializedPropertyAccessException.
    lateinit var lastIntent: Intent

    // Example: [A, Nested(B)] adds A, then B's manifest parents, then B, with B on top; entries of
    // other types are skipped.
    for (destination in destinations) {
      when (destination) {
        is NestedIntentDestination -> {
          lastIntent = createIntent(context, destination.innerDestination)
          taskStackBuilder.addNextIntentWithParentStack(lastIntent)
        }
        is IntentDestination -> {
          lastIntent = createIntent(context, destination)
          taskStackBuilder.addNextIntent(lastIntent)
        }
      }
    }

    logger.logToStack(context, destinations, lastIntent)

    taskStackBuilder.startActivities()
  }

  override fun createIntent(context: Context, destination: IntentDestination): Intent {
    val resolvedDestination = resolveDestination(destination)

    // Logged only when the transformer returned a destination that is not equal to the original.
    if (resolvedDestination != destination) {
      logger.logTransform(resolvedDestination, destination)
    }

    val intent = resolvedDestination.createIntent(context)

    // The hook runs on the resolved destination, not on the original.
    resolvedDestination.onIntent(intent)

    return intent
  }

  private fun resolveDestination(destination: IntentDestination): IntentDestination {
    // A subclass of a registered key does not match, and without a transformer the destination is
    // used unchanged.
    return transformers[destination::class]?.transform(destination) ?: destination
  }

  fun <T : IntentDestination, R : IntentDestination> registerTransformer(
    key: KClass<out T>,
    transformer: DestinationTransformer<in T, out R>,
  ): IntentNavigator {
    // The cast holds because lookup only passes a transformer instances of its own key class.
    @Suppress("UNCHECKED_CAST")
    transformers[key] = transformer as DestinationTransformer<IntentDestination, IntentDestination>

    return this
  }
}
