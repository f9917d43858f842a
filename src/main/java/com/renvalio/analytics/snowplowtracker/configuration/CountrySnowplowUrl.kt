package com.renvalio.analytics.snowplowtracker.configuration

import app.config2.AppInfo
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team

/**
 * Returns the remote config URL per country. The getters are evaluated on every read, so the
 * environment is recomputed from appInfo each time.
 */
class CountrySnowplowUrl(
    private val appInfo: AppInfo,
    countryCode: CountryCode
) : CountryCodeProvider<String>(countryCode) {

    private val europeanUrl get() = europeanUrls(snowplowEnvironment(appInfo))
    private val ukUrl get() = ukUrls(snowplowEnvironment(appInfo))
    private val asianPacificUrl get() = asianPacificUrls(snowplowEnvironment(appInfo))

    override val team: Team = Team.CORE

    /**
     * All European markets resolve to the same URL. Only the UK differs.
     */
    override val at: String get() = europeanUrl
    override val be: String get() = europeanUrl
    override val bg: String get() = europeanUrl
    override val ca: String get() = de.todoCa()
    override val ch: String get() = europeanUrl
    override val de: String get() = europeanUrl
    override val dk: String get() = europeanUrl
    override val es: String get() = europeanUrl
    override val ie: String get() = europeanUrl
    override val it: String get() = europeanUrl
    override val lu: String get() = europeanUrl
    override val nl: String get() = europeanUrl
    override val pl: String get() = europeanUrl
    override val sk: String get() = europeanUrl
    override val uk: String get() = ukUrl
}
