package app.guide.links

import app.guide.model.Article
import app.guide.model.GuideLocale
import java.net.URISyntaxException

/**
 * Both resolve calls can throw URISyntaxException for a malformed URL, besides returning a failed
 * Result.
 */
interface ArticleLinkResolver {

    fun parseGuideUrl(url: String): Any?
    suspend fun isArticleUrl(url: String): Boolean

    // Resolves a guide URL, reporting only success or failure.
    @Throws(URISyntaxException::class)
    suspend fun resolveArticleLink(
        url: String,
        articleId: Long,
        guideLocale: GuideLocale
    ): Result<Unit>

    // Resolves a guide URL to an [Article].
    @Throws(URISyntaxException::class)
    suspend fun resolveGuideLink(
        url: String,
        articleId: Long,
        guideLocale: GuideLocale
    ): Result<Article>
}
