package legal.di

import app.legal.LegalScreenContent
import app.legal.tracking.LegalTracker

/**
 * The legal screen's dependencies, from the hosting activity's component: the list's content
 * (built for that activity) and the tracker.
 */
interface LegalEntryPoint {
    fun legalScreenContent(): LegalScreenContent

    fun legalNavigator(): LegalTracker
}
