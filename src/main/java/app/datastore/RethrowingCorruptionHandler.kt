package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

/**
 * Corruption handler that just rethrows the corruption.
 */
public class RethrowingCorruptionHandler<T>() : CorruptionHandler<T> {

    /**
     * Never returns; the CorruptionException propagates to whoever called handleCorruption.
     */
    override suspend fun handleCorruption(ex: CorruptionException): T {
        throw ex
    }
}
