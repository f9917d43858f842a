/*
 * Display topic that owns its articles, where rank may be null.
 */
package app.helpcentre.display

data class DisplayFaqTopic(
    val title: String,
    val rank: Int?,
    val slugTitle: String,
    val slugTitles: List<String>,
    val description: String,
    val articles: List<DisplayFaqArticle>,
)
