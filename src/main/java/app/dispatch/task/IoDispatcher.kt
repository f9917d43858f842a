/*
 * Dispatches coroutine work to TaskScheduler as task-context tasks. Normal dispatches are
 * submitted with fair set to false and yields with fair set to true.
 */
package app.dispatch.task

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.internal.checkParallelism
import kotlinx.coroutines.internal.namedOrThis

internal object IoDispatcher : CoroutineDispatcher() {

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        TaskScheduler.dispatchTask(block, taskContext = true, fair = false)
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        TaskScheduler.dispatchTask(block, taskContext = true, fair = true)
    }

    override fun limitedParallelism(parallelism: Int, name: String?): CoroutineDispatcher {
        parallelism.checkParallelism()
        // Requests at or above UNLIMITED_PARALLELISM_LEVEL return this dispatcher, named when a
        // name is given. Smaller limits get the base class's limited view.
        return if (parallelism >= UNLIMITED_PARALLELISM_LEVEL) namedOrThis(name) else super.limitedParallelism(parallelism, name)
    }

    override fun toString(): String {
        return "Dispatchers.IO"
    }
}
