package com.renvalio.di.config

import app.config2.CountryCode
import app.environment.ConsumerSession

/**
 * What the build was made for: debug or release, the backend environment and the country the app runs in (the
 * user's pick, else the build's).
 */
data class JetBuildConfig(
    val isDebug: Boolean,
    val environment: ConsumerSession,
    val country: CountryCode,
)
