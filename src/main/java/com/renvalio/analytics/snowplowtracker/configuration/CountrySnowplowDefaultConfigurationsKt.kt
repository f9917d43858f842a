/*
 * Maps each tracker environment to the raw resource ID of its bundled default configuration, with
 * one table per region. Each when covers all three enum values without an else, so adding an
 * environment breaks compilation until every table handles it.
 */
package com.renvalio.analytics.snowplowtracker.configuration

import com.renvalio.analytics.R

/**
 * The European loader calls this with the environment derived from the app info.
 */
internal val europeanFiles: (SnowplowEnvironment) -> Int = { snowplowEnvironment ->
    when (snowplowEnvironment) {
        SnowplowEnvironment.DEBUG -> R.raw.snowplow_eu_debug_default_config
        SnowplowEnvironment.STAGING -> R.raw.snowplow_eu_staging_default_config
        SnowplowEnvironment.PRODUCTION -> R.raw.snowplow_eu_production_default_config
    }
}

internal val ukFiles: (SnowplowEnvironment) -> Int = { snowplowEnvironment ->
    when (snowplowEnvironment) {
        SnowplowEnvironment.DEBUG -> R.raw.snowplow_uk_debug_default_config
        SnowplowEnvironment.STAGING -> R.raw.snowplow_uk_staging_default_config
        SnowplowEnvironment.PRODUCTION -> R.raw.snowplow_uk_production_default_config
    }
}

internal val asianPacificFiles: (SnowplowEnvironment) -> Int = { snowplowEnvironment ->
    when (snowplowEnvironment) {
        SnowplowEnvironment.DEBUG -> R.raw.snowplow_ap_debug_default_config
        SnowplowEnvironment.STAGING -> R.raw.snowplow_ap_staging_default_config
        SnowplowEnvironment.PRODUCTION -> R.raw.snowplow_ap_production_default_config
    }
}
