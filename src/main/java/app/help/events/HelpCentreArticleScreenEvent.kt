/*
 * Builds a screen event whose path holds the article id and articleName.toSlug(), with
 * helpCentreFeature() as the default context.
 */
package app.help.events

import tracking.ScreenEvent
import tracking.SelfDescribing

data class HelpCentreArticleScreenEvent(
    val articleId: String,
    val articleName: String,
    private val eventContexts: List<SelfDescribing> = listOf(helpCentreFeature())
) : ScreenEvent(
    path = "/help/article/${articleId}/${articleName.toSlug()}",
    contexts = eventContexts
)
