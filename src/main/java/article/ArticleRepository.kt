/*
 * Serves help articles and sections from an in-memory source, refilling it from a network source
 * when memory is empty or was filled for a language other than the app's current one.
 * getArticleList makes that choice, and getArticle and getArticleWithSection build on it.
 * getSection and getSections read memory directly, so they only see data after a list load has
 * cached it. Any exception thrown while loading or caching yields an empty list instead.
 */
package article

import app.coroutine.DispatcherSet
import app.core.LanguageRepository
import source.ArticleDataSource
import model.Article
import model.HelpSection
import kotlinx.coroutines.withContext

class ArticleRepository(
    private val coroutineDispatchers: DispatcherSet,
    private val memoryArticleSource: ArticleDataSource,
    private val networkArticleSource: ArticleDataSource,
    private val appLocaleManager: LanguageRepository
) {
    /**
     * Only the language part of the app locale is compared, so two regional variants of one
     * language share the cache.
     */
    private val isLanguageMatching: Boolean
        get() = appLocaleManager.stateFlow.value.appLanguage.locale.language == memoryArticleSource.cachedLanguage()

    private val canUseMemoryCache: Boolean
        get() = memoryArticleSource.hasCachedArticles() && isLanguageMatching

    fun hasCachedArticles(): Boolean {
        return memoryArticleSource.hasCachedArticles()
    }

    private suspend fun cacheArticles(newArticles: List<Article>) {
        // Clearing first keeps articles from a previously cached language out of the new set.
        memoryArticleSource.reset()
        memoryArticleSource.cache(newArticles, appLocaleManager.stateFlow.value.appLanguage.locale.language)
    }

    suspend fun getArticle(id: String): Article? {
        return withContext(coroutineDispatchers.defaultDispatcher) {
            // Matches either an article's own id or the id of any of its blocks, and returns the
            // first match in list order.
            getArticleList().firstOrNull { it.id == id || it.blocks.any { it.id == id } }
        }
    }

    suspend fun getArticleList(): List<Article> {
        return withContext(coroutineDispatchers.defaultDispatcher) {
            runCatching {
                if (canUseMemoryCache) {
                    memoryArticleSource.articles()
                } else {
                    val newArticles = networkArticleSource.fetchArticles()
                    cacheArticles(newArticles)
                    newArticles
                }
            }.getOrElse {
                emptyList()
            }
        }
    }

    suspend fun getArticleWithSection(
        sectionId: String
    ): Map<HelpSection, List<Article>> {
        // Refills memory for the current language before the section map is read, and the returned
        // list is discarded; if that load fails, the map comes from whatever memory still holds.
        if (!canUseMemoryCache) {
            withContext(coroutineDispatchers.defaultDispatcher) {
                getArticleList()
            }
        }
        // An empty sectionId keeps every entry. Otherwise an entry is kept when any of its
        // articles has that exact sectionId or a section block whose id matches ignoring case.
        return memoryArticleSource.articlesBySection().filter {
            if (sectionId.isNotEmpty()) {
                it.value.any { article ->
                    article.sectionId == sectionId ||
                            article.sectionBlocks.any { id -> id.id.equals(sectionId, true) }
                }
            } else {
                true
            }
        }
    }

    fun getSection(sectionId: String): HelpSection? {
        return memoryArticleSource.findSection(sectionId)
    }

    fun getSections(): List<HelpSection> {
        return memoryArticleSource.sections()
    }
}
