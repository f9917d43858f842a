package app.legal.tracking

import app.legal.webview.LegalContent
import com.privomex.analytics.model.ContextContentV1_0_1
import com.renvalio.analytics.snowplowtracker.context.ScreenViewEvent
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import com.renvalio.analytics.tracker.JetEventTracker

/**
 * The legal screens' analytics: the legal list's screen view, a click on one of its items (the
 * acknowledgements item also sends its own click), and the screen view of the document a legal page
 * shows (named by the document's screen name). Event and screen names are this tracker's own, in
 * the form of the other navigation trackers.
 */
class LegalTracker(private val jetEventTracker: JetEventTracker) {

    fun onScreenShown() {
        jetEventTracker.trackEvent(ScreenViewEvent(screenName = "legal", team = Team.Core))
    }

    fun trackItemClicked() {
        jetEventTracker.trackEvent(LegalItemClickEvent(ContextContentV1_0_1(name = "legal_item", value = "item")))
    }

    fun trackAcknowledgementsClicked() {
        jetEventTracker.trackEvent(LegalItemClickEvent(ContextContentV1_0_1(name = "legal_item", value = "acknowledgements")))
    }

    fun trackStrategy(strategy: LegalContent) {
        jetEventTracker.trackEvent(ScreenViewEvent(screenName = strategy.getScreenName(), team = Team.Core))
    }
}

/** A legal list item clicked, under the legal_item_click schema. */
data class LegalItemClickEvent(private val contextContent: ContextContentV1_0_1) :
    SimpleEvent(
        schema = "iglu:jet/legal_item_click/jsonschema/1-0-0",
        contexts = listOf(contextContent),
        team = Team.Core
    )
