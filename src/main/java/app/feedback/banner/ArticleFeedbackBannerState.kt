/*
 * Holds the colours and optional feedback options for an article feedback banner, with zero and
 * null defaults.
 */
package app.feedback.banner

import app.feedback.FeedbackOption

data class ArticleFeedbackBannerState (
    val textColor: Int = 0,
    val backgroundColor: Int = 0,
    val buttonColor: Int = 0,
    val options: List<FeedbackOption>? = null
)
