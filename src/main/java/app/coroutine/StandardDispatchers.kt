package app.coroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Default dispatcher set.
 */
object StandardDispatchers : DispatcherSet {
    /**
     * Each dispatcher is fetched once, when this object is first accessed.
     */
    override val main: CoroutineDispatcher = Dispatchers.c()
    override val default: CoroutineDispatcher = Dispatchers.b()
    override val io: CoroutineDispatcher = Dispatchers.b()
    override val unconfined: CoroutineDispatcher = Dispatchers.a()
}
