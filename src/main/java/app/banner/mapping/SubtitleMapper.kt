/*
 * Wraps the raw string of an API enriched-list subtitle in a Subtitle, and can be passed directly
 * to Option map calls.
 */
package app.banner.mapping

import app.placement.Subtitle
import com.privomex.serp.api.api.model.restaurantsearch.ApiEnrichedListSubtitle

object SubtitleMapper : (ApiEnrichedListSubtitle) -> Subtitle {
    override fun invoke(subtitle: ApiEnrichedListSubtitle): Subtitle = subtitle.value.toSubtitle()

    private fun String.toSubtitle() = Subtitle(this)
}
