/*
 * Hands the settings, Android context and coroutine scope to the `ArticleLinkComponent` factory,
 * and returns the resolver of the component that the factory builds.
 */
package app.guide.links

import android.content.Context
import app.guide.model.ArticleSettings
import kotlinx.coroutines.CoroutineScope
import app.consent.component.ArticleLinkComponent

object ArticleLinkResolverFactory {
    fun create(
        settings: ArticleSettings,
        context: Context,
        coroutineScope: CoroutineScope
    ): ArticleLinkResolver =
        ArticleLinkComponent.factory().create(settings, context, coroutineScope).resolver()
}
