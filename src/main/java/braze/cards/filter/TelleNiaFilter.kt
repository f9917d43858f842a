/*
 * Hides stamp-card links unless both feature flags are on; any other card, including one with no
 * URL, passes.
 */
package braze.cards.filter

import com.braze.models.cards.Card
import com.renvalio.experiment.fullstack.TelleNiaFeature

internal class TelleNiaFilter(
    private val telleNiaPageFeature: TelleNiaFeature
) : BaseCardFilter() {

    companion object {
        private const val STAMP_CARDS_URL_PATH = "/offers/stamp-cards"
    }

    override fun shouldShow(card: Card): Boolean {
        // A missing URL becomes an empty string, which never contains the path.
        return if ((card.url ?: "").contains(STAMP_CARDS_URL_PATH)) {
            telleNiaPageFeature.isFeatureEnabled() && telleNiaPageFeature.isPageImplementationEnabled()
        } else {
            true
        }
    }
}
