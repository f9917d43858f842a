package source

import model.Article
import model.HelpSection

/**
 * The articles kept in memory for the process (ArticleSourceHolder.memorySource), with the
 * language they were fetched in; their sections are the ones the articles are listed under.
 */
class ArticleMemorySource : ArticleDataSource {

    @Volatile
    private var cached: List<Article> = emptyList()

    @Volatile
    private var language: String? = null

    override fun hasCachedArticles(): Boolean = cached.isNotEmpty()

    override fun cachedLanguage(): String? = language

    override suspend fun reset() {
        cached = emptyList()
        language = null
    }

    override suspend fun cache(articles: List<Article>, language: String) {
        cached = articles
        this.language = language
    }

    override suspend fun articles(): List<Article> = cached

    override suspend fun articlesBySection(): Map<HelpSection, List<Article>> =
        cached.filter { it.section != null }
            .groupBy { it.section!! }
            .toSortedMap(compareBy<HelpSection> { it.sortOrder }.thenBy { it.id })
            .mapValues { (_, articles) -> articles.sortedBy { it.sortOrder } }

    override fun findSection(sectionId: String): HelpSection? = sections().firstOrNull { it.id == sectionId }

    override fun sections(): List<HelpSection> =
        cached.mapNotNull { it.section }.distinct().sortedBy { it.sortOrder }

    override suspend fun fetchArticles(): List<Article> = cached
}
