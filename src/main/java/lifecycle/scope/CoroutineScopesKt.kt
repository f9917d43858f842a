package lifecycle.scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Wraps this CoroutineScope in a CloseableCoroutineScope, so it can be closed
 */
public fun CoroutineScope.toCloseableScope(): CloseableCoroutineScope = CloseableCoroutineScope(
	coroutineScope = this,
)

// Uses the immediate main dispatcher when available, otherwise an empty context
public fun createCloseableScope(): CloseableCoroutineScope {
	// Main.immediate throws when no main dispatcher exists or immediate dispatch is unsupported,
	// as in plain JVM tests.
	val dispatcher: CoroutineContext = try {
		Dispatchers.Main.immediate
	} catch (e: NotImplementedError) {
		EmptyCoroutineContext
	} catch (e: IllegalStateException) {
		EmptyCoroutineContext
	}
	// SupervisorJob stops one failing child from cancelling its siblings and gives close() a Job
	// to cancel.
	return CloseableCoroutineScope(
		coroutineContext = dispatcher + SupervisorJob(),
	)
}
