/*
 * Caches articles in memory by id, with one mutex serializing every save and lookup across
 * coroutines.
 */
package app.inmemory

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import app.model.Article

class ArticleInMemoryDataSource {
    
    private val mutex = Mutex()
    private val articles = mutableMapOf<Long, Article>()
    
    /**
     * Saving the same id replaces the stored article.
     */
    suspend fun saveArticle(article: Article) = mutex.withLock {
        articles[article.id] = article
    }
    
    suspend fun getArticle(id: Long): Article? = mutex.withLock {
        articles[id]
    }
}
