/*
 * Resolves article and guide links by handing each request to ElteRoRepository and returning its
 * Result. isArticleUrl matches a URL against the article id from the repository's fetched
 * response. parseGuideUrl reports parse errors as failures. Both resolve methods derive a
 * forwarding token from the URL and pass it to the repository with the caller's article id and
 * locale.
 */
package eltero

import app.guide.links.ArticleLinkResolver
import app.inmemory.ElteRoRepository
import eltero.model.Article
import eltero.model.ElteRoUrls
import eltero.model.GuideLocale
import zendesk.core.android.internal.parseUrl

internal class ElteRoServiceImpl(private val elteRoRepository: ElteRoRepository) : ArticleLinkResolver {

    override suspend fun isArticleUrl(url: String): Boolean {
        // A failed fetch or a null response gives false, so repository errors never reach the
        // caller.
        return elteRoRepository.fetchArticleResponse().getOrNull()?.let {
            ElteRoUrls.isValid(url, articleId = it.articleId)
        } ?: false
    }

    override suspend fun resolveArticleLink(
        url: String,
        articleId: Long,
        guideLocale: GuideLocale,
    ): Result<Unit> {
        val forwardingToken = url.parseUrl()
        return elteRoRepository.sendArticleStatsView(articleId, guideLocale, forwardingToken)
    }

    /**
     * Only Exception subclasses become a failure; other Throwables still propagate.
     */
    override fun parseGuideUrl(url: String): Result<ElteRoUrls> = try {
        Result.success(ElteRoUrls.parse(elteRoUrl = url))
    } catch (e: Exception) {
        Result.failure(e)
    }

    override suspend fun resolveGuideLink(
        url: String,
        articleId: Long,
        guideLocale: GuideLocale,
    ): Result<Article> {
        val forwardingToken = url.parseUrl()
        return elteRoRepository.getArticle(
            articleId = articleId,
            guideLocale = guideLocale,
            forwardingToken = forwardingToken,
        )
    }
}
