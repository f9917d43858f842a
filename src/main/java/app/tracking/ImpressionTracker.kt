package app.tracking

import app.search.Impression

/**
 * Forgets the impressions already sent, so the items shown next are recorded as new impressions.
 */
object ImpressionTracker {
    fun clear(impressionStore: MutableSet<Impression>) {
        impressionStore.clear()
    }
}
