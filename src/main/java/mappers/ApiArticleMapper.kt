package mappers

import app.helpcentre.display.DisplayFaqArticle
import com.renvalio.helpcentre.api.model.api.articles.ApiArticle
import com.renvalio.helpcentre.api.model.api.articles.ApiTopic

/**
 * An article takes its topic from the first of its topic slugs that the response lists.
 */
class ApiArticleMapper {

    fun map(topics: List<ApiTopic>, article: ApiArticle): DisplayFaqArticle {
        val topic = article.topics.firstNotNullOfOrNull { slug -> topics.find { it.slugTitle == slug } }
        return DisplayFaqArticle(
            legacyId = article.legacyId.orEmpty(),
            title = article.title,
            zendeskCategory = article.zendeskCategory,
            rank = article.rank,
            topicSlugTitle = topic?.slugTitle ?: article.topics.firstOrNull().orEmpty(),
            topicSlugTitles = topic?.slugTitles.orEmpty(),
            slugTitle = article.slugTitle,
            slugTitles = article.slugTitles,
            contactChannels = article.contactChannels,
            description = article.description,
        )
    }
}
