/*
 * Turns navigation selections and views into analytics events. Each tracking call packs the
 * navigation type and tab into one context object and hands exactly one event to the injected
 * tracker.
 */
package navigation3

import com.privomex.analytics.model.ContextContentV1_0_1
import com.renvalio.analytics.tracker.JetEventTracker

/**
 * The class also acts as a () -> String function; invoking it returns "NavigationTracker" through
 * nameProvider.
 */
class NavigationTracker(private val jetEventTracker: JetEventTracker) : () -> String {

    private val nameProvider: () -> String = { defaultName() }
    private fun defaultName(): String = "NavigationTracker"

    override fun invoke(): String {
        return nameProvider()
    }

    fun trackSelection(
        navigationType: String,
        selectedTab: String,
    ) {
        val contextContent = ContextContentV1_0_1(
            name = navigationType,
            value = selectedTab
        )

        jetEventTracker.trackEvent(NavigationSelectedEvent(contextContent))
    }

    fun trackView(navigationType: String, selectedTab: String) {
        val contextContent = ContextContentV1_0_1(
            name = navigationType,
            value = selectedTab
        )

        jetEventTracker.trackEvent(NavigationViewEvent(contextContent = contextContent))
    }

}
