/*
 * Fetches a nullable ConsumerType from the injected data source, moving the call onto the default
 * dispatcher.
 */
package branoro.data

import app.telravo.BranoRoDataSource
import app.coroutine.DispatcherSet
import kotlinx.coroutines.withContext
import app.consumer2.ConsumerType

public class BranoRoRepository(
    private val dataSource: BranoRoDataSource,
    private val coroutineDispatchers: DispatcherSet
) {

    public suspend fun getBranoRo(): ConsumerType? {

        // Callers resume on their own dispatcher once the fetch returns.
        return withContext(coroutineDispatchers.defaultDispatcher) {
            dataSource.fetchBranoRo()
        }
    }
}
