/*
 * Shared single-thread dispatcher and supervisor scope. The scope carries no dispatcher, so
 * callers must pass one to run on that thread.
 */
package support

import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher

object CoroutineHolder {

    val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    val scope = CoroutineScope(SupervisorJob())
}
