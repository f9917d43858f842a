/*
 * Contract for loading partner experiences and caching their view states, keyed by view name,
 * attributes and cache config, plus default helpers that split caller attributes.
 * getPrivacyControls and getPageInitTime read privacy flags and the page-init time out of the raw
 * attributes. getFilteredAttributes strips those same keys, so they must be read from the
 * unfiltered map.
 */
package com.raltetia.data.api

import com.raltetia.core.models.ExperiencesViewState
import com.raltetia.core.models.PartnerCacheConfig
import com.raltetia.core.models.PluginViewState
import com.raltetia.network.api.PrivacyControl
import com.raltetia.network.model.PartnerExperienceResponse

import kotlinx.coroutines.flow.Flow

public interface RoktLayoutRepository {

    public val savedExperience: PartnerExperienceResponse?

    public fun Map<String, String>.addColorModeAttribute(colorMode: String): Map<String, String> {
        // An existing colormode value wins; otherwise plus returns a new map with it added, so {}
        // and "dark" give {colormode=dark}.
        return if (this.containsKey(COLOR_MODE)) {
            this
        } else {
            this.plus(COLOR_MODE to colorMode)
        }
    }

    public fun getExperience(
        viewName: String,
        attributes: Map<String, String>?,
        partnerCacheConfig: PartnerCacheConfig?,
        colorMode: String,
    ): Flow<PartnerExperienceResponse>

    public suspend fun getCachedViewState(
        viewName: String,
        attributes: Map<String, String>,
        partnerCacheConfig: PartnerCacheConfig?,
        pluginId: String,
    ): PluginViewState?

    public suspend fun getCachedOfferViewState(pluginId: String, offerId: Int): Map<String, Int>?

    public suspend fun cacheViewState(
        viewName: String,
        attributes: Map<String, String>,
        partnerCacheConfig: PartnerCacheConfig?,
        viewState: PluginViewState,
    )

    public suspend fun cacheExperienceResponse(
        viewName: String,
        attributes: Map<String, String>,
        partnerCacheConfig: PartnerCacheConfig?,
    ): Boolean

    public suspend fun getExperiencesViewState(
        viewName: String,
        attributes: Map<String, String>,
        partnerCacheConfig: PartnerCacheConfig?,
    ): ExperiencesViewState?

    public suspend fun cacheExperiencesViewState(viewState: ExperiencesViewState)

    public fun getPageInitTime(attributes: Map<String, String>): Long? {
        // Null when pageinit is missing or not a whole number, so "1700" gives 1700 and "12.5"
        // gives null.
        return attributes[PAGE_INIT_KEY]?.toLongOrNull()
    }

    public fun getPrivacyControls(attributes: Map<String, String>): PrivacyControl? {
        val privacyKeys =
            listOf(noFunctional, noTargeting, doNotShareOrSell, gpcEnabled)

        // A PrivacyControl is built if any one privacy key is present, and any value other than
        // exactly "true" or "false" becomes a null field, so {noTargeting=yes} gives all-null
        // fields rather than null.
        return if (attributes.keys.intersect(privacyKeys).isNotEmpty()) {
            PrivacyControl(
                noFunctional = attributes[noFunctional]?.toBooleanStrictOrNull(),
                noTargeting = attributes[noTargeting]?.toBooleanStrictOrNull(),
                doNotShareOrSell = attributes[doNotShareOrSell]?.toBooleanStrictOrNull(),
                gpcEnabled = attributes[gpcEnabled]?.toBooleanStrictOrNull(),
            )
        } else {
            null
        }
    }

    public fun getFilteredAttributes(attributes: Map<String, String>?): Map<String, String> {
        val privacyKeys =
            listOf(noFunctional, noTargeting, doNotShareOrSell, gpcEnabled, PAGE_INIT_KEY)
        // Drops the privacy keys and pageinit, and a null map gives an empty one.
        return attributes?.filterKeys { it !in privacyKeys }
            ?: emptyMap()
    }

    public companion object {
        public const val EXPERIENCE_LAYOUTS: String = "layouts"
        public const val EXPERIENCE_PLACEMENTS: String = "placements"

        /**
         * These are the attribute keys read by the default helpers, and matching against them is
         * exact and case-sensitive.
         */
        private const val noFunctional: String = "noFunctional"
        private const val noTargeting: String = "noTargeting"
        private const val doNotShareOrSell: String = "doNotShareOrSell"
        private const val gpcEnabled: String = "gpcEnabled"
        private const val PAGE_INIT_KEY = "pageinit"
        private const val COLOR_MODE = "colormode"
    }
}
