/*
 * Stores, for each restaurant, the time a deep link was followed, as a Long preference keyed by a
 * fixed prefix plus the restaurant's seo string. The mutable keyPrefix is also the PreferenceEntry
 * key. Because of that, recordVisit and getVisitTimestamp set it before they write or read, and
 * pruneExpired points it at each stale entry before the inherited clear() removes that entry.
 */
package app.deeplink3

import com.privomex.featuremanagement.core.internal.util.TimeProvider as TimeProvider2
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.app.prefs.PreferenceEntry

class DeepLinkRestaurantVisitedStore(
    private val prefs: AppPreferences,
    private val systemTimeProvider: TimeProvider2
) : PreferenceEntry<Long>() {
    // Holds the full preference key of the restaurant currently being read or written
    protected var keyPrefix = "RESTAURANT_DEEP_LINK_REFERRAL_"

    override val store: AppPreferences get() = prefs

    override val key: String get() = keyPrefix

    companion object {
        private const val RESTAURANT_VISIT_KEY = "RESTAURANT_DEEP_LINK_REFERRAL_"
    }

    fun pruneExpired() {
        val preferenceEntries = preferences.all.filterKeys { key -> key.startsWith(RESTAURANT_VISIT_KEY) }
        preferenceEntries
            .forEach { entry ->
                if (!isWithinWindow(entry.value as Long)) {
                    keyPrefix = entry.key
                    clear()
                }
            }
    }

    fun readTimestamp(defaultValue: Long): Long {
        return preferences.getLong(key, defaultValue)
    }

    fun getVisitTimestamp(restaurantSeo: String): Long {
        // A restaurant with no recorded visit reads as 0L.
        keyPrefix = RESTAURANT_VISIT_KEY + restaurantSeo
        return readTimestamp(0L)
    }

    /**
     * The check is inclusive. With now at 100,000,000 and a visit at 13,600,000, the age is
     * 86,400,000, which equals the window, so the entry is kept.
     */
    private fun isWithinWindow(restaurantDeepLinkDateMillis: Long): Boolean =
        systemTimeProvider.currentTimeMillis() - restaurantDeepLinkDateMillis <= DeepLinkConfig.visitWindowMillis

    fun writeTimestamp(value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    fun recordVisit(restaurantSeo: String, value: Long) {
        keyPrefix = RESTAURANT_VISIT_KEY + restaurantSeo
        writeTimestamp(value)
    }
}
