/*
 * Handles DataStore corruption by returning, as replacement data, whatever the supplied function
 * produces from the exception.
 */
package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

public class ProducingCorruptionHandler<T>(private val produceNewData: (CorruptionException) -> T) : CorruptionHandler<T> {
    override suspend fun handleCorruption(ex: CorruptionException): T {
        return produceNewData(ex)
    }
}
