/*
 * Turns a GTM parameter map into an action name paired with a Bundle of restaurant items. It runs
 * inside Arrow's either, so any failed bind short-circuits to a Throwable. The impressions string
 * is parsed into objects, and the restaurant-prefixed parameters pick which fields are pulled from
 * them. The ecommerce and action values come straight from the map.
 */
package com.renvalio.analytics.gtm

import android.os.Bundle
import arrow.core.raise.either

object RestaurantsImpressionsParamsExtractor {

    private const val ITEMS_BUNDLE_KEY = "items"
    private const val IMPRESSIONS_BUNDLE_KEY = "impressions"
    private const val RESTAURANT_BUNDLE_KEY_PREFIX = "restaurant"
    private const val ECOMMERCE_BUNDLE_KEY_PREFIX = "ecommerce"
    private const val ACTION_BUNDLE_KEY_PREFIX = "action"

    fun extractRestaurantsImpressionsParams(map: Map<String, Any>) = either<Throwable, Pair<String, Bundle>> {
        val impressions = (map[IMPRESSIONS_BUNDLE_KEY] as String).let { value ->
            try {
                GtmObjectConverter.stringToObjects(value)
            } catch (e: IndexOutOfBoundsException) {
                // Only index errors from parsing become a Left here; other exceptions are not
                // caught by this block.
                raise(e)
            }
        }
        val paramsToExtract = ParametersExtractor.selectParamsToExtract(map, RESTAURANT_BUNDLE_KEY_PREFIX).bind()
        val paramsFromImpressions = ParametersExtractor.extractParameters(impressions, paramsToExtract).bind()

        val ecommerce = ParametersExtractor.getParamValue(map, ECOMMERCE_BUNDLE_KEY_PREFIX).bind()
        val action = ParametersExtractor.getParamValue(map, ACTION_BUNDLE_KEY_PREFIX).bind()

        action to Bundle().apply {
            putParcelableArrayList(ITEMS_BUNDLE_KEY, ArrayList(paramsFromImpressions))
            putString("item_list", ecommerce)
        }
    }
}
