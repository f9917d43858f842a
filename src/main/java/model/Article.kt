package model

/**
 * A help centre article as the article list and viewer show it (mapped from the help articles
 * file by ArticleRemoteSource): its id and slug, title, body (HTML) and the body without markup,
 * its place in its section, and the articles and resources it links to. [section] is the section
 * it is listed under; [blocks] are the other ids it answers to (its other slugs), [sectionBlocks]
 * the ids of every section it belongs to.
 */
data class Article(
    val id: String,
    val title: String,
    val body: String,
    val bodyStripped: String,
    val slug: String,
    val sortOrder: Int,
    val externalRelatedArticles: List<ArticleBlock>,
    val sameTopicArticles: List<ArticleBlock>,
    val relatedResources: List<ArticleBlock>,
    val section: HelpSection? = null,
    val sectionId: String = section?.id.orEmpty(),
    val blocks: List<ArticleBlock> = emptyList(),
    val sectionBlocks: List<ArticleBlock> = emptyList(),
)

/** An id (with its title, where it has one) that an article refers to. */
data class ArticleBlock(
    val id: String,
    val title: String = "",
)
