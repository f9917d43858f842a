/*
 * Builds remote configuration URLs by appending a fixed region- and environment-specific JSON path
 * to the analytics service base URL. Each table covers all three environments without an else. The
 * join is plain string concatenation with no separator added, so the base URL must end with a
 * slash for the path to attach correctly.
 */
package com.renvalio.analytics.snowplowtracker.configuration

import com.renvalio.analytics.snowplowtracker.configuration.SnowplowEnvironment.DEBUG
import com.renvalio.analytics.snowplowtracker.configuration.SnowplowEnvironment.PRODUCTION
import com.renvalio.analytics.snowplowtracker.configuration.SnowplowEnvironment.STAGING
import app.environments.EnvironmentConfigs

/**
 * For example, STAGING gives the analytics base URL directly followed by
 * "app/000000000000-eu-staging.json".
 */
internal val europeanUrls: (SnowplowEnvironment) -> String = { snowplowEnvironment ->
    when (snowplowEnvironment) {
        DEBUG -> EnvironmentConfigs.serviceUrl("analytics") + "app/000000000000-eu-debug.json"
        STAGING -> EnvironmentConfigs.serviceUrl("analytics") + "app/000000000000-eu-staging.json"
        PRODUCTION -> EnvironmentConfigs.serviceUrl("analytics") + "app/000000000000-eu-production.json"
    }
}

/**
 * The UK country entry reads this table. Apart from the region segment of the path, it matches the
 * European one.
 */
internal val ukUrls: (SnowplowEnvironment) -> String = { snowplowEnvironment ->
    when (snowplowEnvironment) {
        DEBUG -> EnvironmentConfigs.serviceUrl("analytics") + "app/000000000000-uk-debug.json"
        STAGING -> EnvironmentConfigs.serviceUrl("analytics") + "app/000000000000-uk-staging.json"
        PRODUCTION -> EnvironmentConfigs.serviceUrl("analytics") + "app/000000000000-uk-production.json"
    }
}

internal val asianPacificUrls: (SnowplowEnvironment) -> String = { snowplowEnvironment ->
    when (snowplowEnvironment) {
        DEBUG -> EnvironmentConfigs.serviceUrl("analytics") + "app/000000000000-ap-debug.json"
        STAGING -> EnvironmentConfigs.serviceUrl("analytics") + "app/000000000000-ap-staging.json"
        PRODUCTION -> EnvironmentConfigs.serviceUrl("analytics") + "app/000000000000-ap-production.json"
    }
}
