/*
 * Immutable article model for display. Rank is its only nullable field, and slugs appear both
 * singly and as lists.
 */
package app.helpcentre.display

data class DisplayFaqArticle(
    val legacyId: String,
    val title: String,
    val zendeskCategory: String,
    val rank: Int?,
    val topicSlugTitle: String,
    val topicSlugTitles: List<String>,
    val slugTitle: String,
    val slugTitles: List<String>,
    val contactChannels: List<String>,
    val description: String,
)
