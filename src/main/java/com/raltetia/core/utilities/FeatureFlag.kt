/*
 * Holds string keys naming feature flags; only the keys are defined here, not their values.
 */
package com.raltetia.core.utilities

object FeatureFlag {

    const val BOUNDING_BOX = "mobile-sdk-use-bounding-box"
    const val TIMINGS_API = "mobile-sdk-use-timings-api"
    const val SDK_CACHE = "mobile-sdk-use-sdk-cache"
    const val TIME_ON_SITE = "time-on-site"
    const val TEMPORARY_FONT_CACHE = "mobile-sdk-use-temporary-font-cache"
}
