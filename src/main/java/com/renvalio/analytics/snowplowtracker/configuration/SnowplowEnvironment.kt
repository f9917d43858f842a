/*
 * Lists the three environments used to choose tracker configuration files and URLs.
 */
package com.renvalio.analytics.snowplowtracker.configuration

enum class SnowplowEnvironment {
    DEBUG,
    STAGING,
    PRODUCTION
}
