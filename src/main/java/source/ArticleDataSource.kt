package source

import model.Article
import model.HelpSection

/**
 * Where ArticleRepository gets its articles: the memory cache (the articles of the app's language
 * fetched last) or the network (the help articles file).
 */
interface ArticleDataSource {
    fun hasCachedArticles(): Boolean

    /** The language of the cached articles, null when nothing is cached. */
    fun cachedLanguage(): String?

    suspend fun reset()

    suspend fun cache(articles: List<Article>, language: String)

    suspend fun articles(): List<Article>

    /** The articles by the section they are listed under, sections and articles in their order. */
    suspend fun articlesBySection(): Map<HelpSection, List<Article>>

    fun findSection(sectionId: String): HelpSection?

    fun sections(): List<HelpSection>

    suspend fun fetchArticles(): List<Article>
}
