/*
 * Opens a help article from a deep link, taking the article key from the URI path in a way that
 * depends on the market. handleLink only registers navigateToHelp. When that runs, it reads the
 * key through LocalizedPathSegment and picks the FAQ or article destination from a feature flag.
 * It then either navigates straight there or puts Home first, depending on a single-screen request
 * from the extras or the query.
 */
package app.links.commands

import android.content.Context
import android.os.Bundle
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.FeatureFlag
import app.help.destination.HelpArticleDestination
import app.help.destination.HelpFaqDestination
import app.nav.core.Navigator
import app.nav.intent.ofDestinations
import app.nav.intent.wrapNested
import com.privomex.android.links.DeepLinkRouter
import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import navigation4.HomeDestination

internal class HelpArticleCommand(
    private val navigator: Navigator,
    private val countryCode: CountryCode,
    private val featureFlagManager: FeatureFlagResolver,
    private val extras: Bundle?,
) : DeepLinkRouter() {
    private val singleScreen by queryParam()

    /**
     * Inner so its getters can read the outer command's uri; a new instance is made on every
     * localizedSegment read.
     */
    internal inner class LocalizedPathSegment(countryCode: CountryCode) :
        CountryCodeProvider<String>(countryCode) {
        // Path segment holding the article key for markets using the /help/article/ form
        private val segmentIndex = 2
        // Localized markets take the final path segment, e.g. /de/kundenservice/artikel/abc gives
        // abc.
        override val de: String get() = lastPathSegment
        override val at: String get() = lastPathSegment
        override val lu: String get() = lastPathSegment
        override val ca: String get() = todoCa(de)
        override val ch: String get() = lastPathSegment
        override val dk: String get() = lastPathSegment
        override val pl: String get() = lastPathSegment
        override val bg: String get() = lastPathSegment
        override val ie: String get() = stringAtIndex
        override val it: String get() = stringAtIndex
        override val es: String get() = stringAtIndex
        override val uk: String get() = stringAtIndex
        override val nl: String get() = lastPathSegment
        override val be: String get() = lastPathSegment
        override val sk: String get() = lastPathSegment
        // last() throws if the path has no segments.
        private val lastPathSegment
            get() = uri.pathSegments.last()
        // For /help/article/returns the segments are help, article and returns, so index 2 gives
        // returns; /help/article has only two segments and yields an empty string.
        private val stringAtIndex
            get() =
                if (segmentIndex >= uri.pathSegments.size) {
                    ""
                } else {
                    uri.pathSegments[segmentIndex]
                }
    }

    companion object {
        // URL path patterns handled by this command for the given country
        fun pathPatterns(countryCode: CountryCode): Array<String> = ArticleUrlPatterns(countryCode).get()
    }

    override fun handleLink() {
        setHandler(::navigateToHelp)
    }

    private fun navigateToHelp(context: Context) {
        // A null Bundle or a missing parameter counts as false; toBoolean accepts only true in any
        // letter case, so 1 gives false.
        val singleScreenRequested = extras?.getBoolean("com.renvalio.dispatcher.help.EXTRA_SINGLE_SCREEN") == true || singleScreen?.toBoolean() ?: false
        val onlyDestination = if (isNewFaqSchemaEnabled()) HelpFaqDestination(articleId = localizedSegment) else HelpArticleDestination(articleId = localizedSegment)
        if (singleScreenRequested) {
            navigator.navigate(context, onlyDestination)
        } else {
            navigator.navigate(
                context,
                ofDestinations(
                    HomeDestination(),
                    onlyDestination.wrapNested(),
                ),
            )
        }
    }

    private fun isNewFaqSchemaEnabled(): Boolean =
        featureFlagManager.isEnabled(FeatureFlag.HELPCENTRE_FAQ_NEW_SCHEMA)

    private val localizedSegment get() = LocalizedPathSegment(countryCode).get()
}
