/*
 * Display category holding topics and a separate article list, with non-null order and icon.
 */
package app.helpcentre.display

data class DisplayFaqCategory(
    val title: String,
    val slugTitle: String,
    val slugTitles: List<String>,
    val description: String,
    val order: Int,
    val icon: Int,
    val topics: List<DisplayFaqTopic>,
    val articles: List<DisplayFaqArticle>
)
