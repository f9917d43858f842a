package source

import app.config2.CountryCode
import app.core.LanguageRepository
import app.text3.lowercaseName
import com.renvalio.helpcentre.api.model.api.articles.ApiArticleResponse
import com.renvalio.helpcentre.api.service.FaqArticleApi
import model.Article
import model.ArticleBlock
import model.HelpSection

/**
 * The help articles file of the country, in the app's language (FaqArticleApi): its categories
 * become the article list's sections and its articles the list's articles, each under its first
 * category. The network keeps no articles of its own, so it only fetches.
 */
internal class ArticleRemoteSource(
    private val countryCode: CountryCode,
    private val api: FaqArticleApi,
    private val localeManager: LanguageRepository,
) : ArticleDataSource {

    override fun hasCachedArticles(): Boolean = false

    override fun cachedLanguage(): String? = null

    override suspend fun reset() = Unit

    override suspend fun cache(articles: List<Article>, language: String) = Unit

    override suspend fun articles(): List<Article> = fetchArticles()

    override suspend fun articlesBySection(): Map<HelpSection, List<Article>> =
        fetchArticles().filter { it.section != null }.groupBy { it.section!! }

    override fun findSection(sectionId: String): HelpSection? = null

    override fun sections(): List<HelpSection> = emptyList()

    override suspend fun fetchArticles(): List<Article> =
        api.fetchArticleList(countryCode.lowercaseName(), localeManager.locale.language).toArticles()

    private fun ApiArticleResponse.toArticles(): List<Article> {
        val sections = categories.associate { it.slugTitle to HelpSection(it.slugTitle, it.title, it.order) }
        val topicsOf = topics.associate { it.slugTitle to it.articles }
        return articles.map { article ->
            val sameTopic = article.topics.flatMap { topicsOf[it].orEmpty() }.distinct() - article.slugTitle
            Article(
                id = article.slugTitle,
                title = article.title,
                body = article.description,
                bodyStripped = article.description.replace(Regex("<[^>]*>"), "").trim(),
                slug = article.slugTitle,
                sortOrder = article.rank,
                externalRelatedArticles = article.relatedArticles.map { ArticleBlock(it.slugTitle, it.title) },
                sameTopicArticles = sameTopic.map { ArticleBlock(it) },
                relatedResources = emptyList(),
                section = article.categories.firstNotNullOfOrNull { sections[it] },
                blocks = (article.slugTitles + listOfNotNull(article.legacyId)).map { ArticleBlock(it) },
                sectionBlocks = article.categories.map { ArticleBlock(it) },
            )
        }
    }
}
