package mappers

import android.content.res.Resources
import app.helpcentre.display.DisplayFaqArticle
import app.helpcentre.display.DisplayFaqCategory
import app.helpcentre.display.DisplayFaqTopic
import com.renvalio.helpcentre.api.model.api.articles.ApiCategory
import drawables.PieIconIds

/**
 * A section holds the topics and articles its slug lists name, in that order. Its icon is the
 * drawable named by the response, or the help icon when the app has none of that name.
 */
class ApiSectionMapper(
    private val resources: Resources,
    private val packageName: String,
) {

    fun map(
        section: ApiCategory,
        topics: List<DisplayFaqTopic>,
        articles: List<DisplayFaqArticle>,
    ): DisplayFaqCategory =
        DisplayFaqCategory(
            title = section.title,
            slugTitle = section.slugTitle,
            slugTitles = section.slugTitles,
            description = section.description.orEmpty(),
            order = section.order,
            icon = resources.getIdentifier(section.icon, "drawable", packageName)
                .takeIf { it != 0 } ?: PieIconIds.ic_pie_alert_info_help_circle,
            topics = section.topics.mapNotNull { slug -> topics.find { it.slugTitle == slug } },
            articles = section.articles.mapNotNull { slug -> articles.find { it.slugTitle == slug } },
        )
}
