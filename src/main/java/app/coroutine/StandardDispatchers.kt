package app.coroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Default dispatcher set.
 */
object StandardDispatchers : DispatcherSet {
    /**
     * Each dispatcher is fetched once, when this object is first accessed.
     * `unconfined` is the Default pool, which its callers' `limitedParallelism(1)` needs.
     */
    override val main: CoroutineDispatcher = Dispatchers.Main
    override val default: CoroutineDispatcher = Dispatchers.Default
    override val io: CoroutineDispatcher = Dispatchers.IO
    override val unconfined: CoroutineDispatcher = Dispatchers.Default
}
