package mappers

import app.helpcentre.display.DisplayFaqArticle
import app.helpcentre.display.DisplayFaqTopic
import com.renvalio.helpcentre.api.model.api.articles.ApiTopic

/**
 * A topic holds the articles its slug list names, in that order; slugs with no article are skipped.
 */
class ApiTopicMapper {

    fun map(topic: ApiTopic, articles: List<DisplayFaqArticle>): DisplayFaqTopic =
        DisplayFaqTopic(
            title = topic.title,
            rank = topic.rank,
            slugTitle = topic.slugTitle,
            slugTitles = topic.slugTitles,
            description = topic.description.orEmpty(),
            articles = topic.articles.mapNotNull { slug -> articles.find { it.slugTitle == slug } },
        )
}
