/*
 * Caches ArticleResponse values in memory by their id; one mutex serializes saves and lookups.
 */
package app.inmemory

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import app.model.ArticleResponse

class BrandsInMemoryDataSource {
    
    private val mutex = Mutex()
    private val brands = mutableMapOf<String, ArticleResponse>()
    
    suspend fun saveBrand(brand: ArticleResponse) = mutex.withLock {
        brands[brand.id] = brand
    }
    
    /**
     * Matched against each saved value's id; null if none.
     */
    suspend fun getBrand(channelId: String): ArticleResponse? = mutex.withLock {
        brands[channelId]
    }
}
