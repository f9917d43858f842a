package com.renvalio.analytics.snowplowtracker.configuration

import android.content.Context
import com.renvalio.analytics.snowplowtracker.configuration.model.Configuration
import app.config2.AppInfo
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import kotlinx.serialization.json.Json
import app.flags.Team
import kotlinx.serialization.json.decodeFromStream
import com.snowplowanalytics.snowplow.configuration.ConfigurationBundle

class CountrySnowplowDefaultConfigurations(
    private val appInfo: AppInfo,
    countryCode: CountryCode
) : CountryCodeProvider<(Context) -> List<ConfigurationBundle>>(countryCode) {

    /**
     * Opens the European raw resource for the current environment, decodes it as Configuration and
     * maps it. The use block closes the stream even when decoding throws, and decoding errors
     * still reach the caller.
     */
    private val europeanConfiguration: (Context)-> List<ConfigurationBundle>  = { context ->
        val inputStream =  context.resources.openRawResource(europeanFiles(snowplowEnvironment(appInfo)))
        inputStream.use { snowPlowTrackerFrom(Json.decodeFromStream(Configuration.serializer(), it)) }
    }

    private val asianPacificFile: Int get() {
        return asianPacificFiles(snowplowEnvironment(appInfo))
    }

    private val ukFile : Int get() {
        return ukFiles(snowplowEnvironment(appInfo))
    }

    override val team: Team = Team.CORE

    override val at: (Context) -> List<ConfigurationBundle> get() = europeanConfiguration
    override val be: (Context) -> List<ConfigurationBundle> get() = europeanConfiguration
    override val bg: (Context) -> List<ConfigurationBundle> get() = europeanConfiguration
    override val ca: (Context) -> List<ConfigurationBundle> get() = de.todoCa()

    override val ch: (Context) -> List<ConfigurationBundle> get() = europeanConfiguration
    override val de: (Context) -> List<ConfigurationBundle> get() = europeanConfiguration
    override val dk: (Context) -> List<ConfigurationBundle> get() = europeanConfiguration
    override val es: (Context) -> List<ConfigurationBundle> get() = europeanConfiguration
    override val ie: (Context) -> List<ConfigurationBundle> get() = europeanConfiguration
    override val it: (Context) -> List<ConfigurationBundle> get() = europeanConfiguration
    override val lu: (Context) -> List<ConfigurationBundle> get() = europeanConfiguration
    override val nl: (Context) -> List<ConfigurationBundle> get() = europeanConfiguration
    override val pl: (Context) -> List<ConfigurationBundle> get() = europeanConfiguration
    override val sk: (Context) -> List<ConfigurationBundle> get() = europeanConfiguration
    /**
     * The UK loader follows the same steps as the European one but reads the UK resource. For
     * example, a build whose package name contains "debug" and whose versionName is not "DEV"
     * reads the UK staging file.
     */
    override val uk: (Context) -> List<ConfigurationBundle> get() = { context ->
        val inputStream = context.resources.openRawResource(ukFile)
        inputStream.use { snowPlowTrackerFrom(Json.decodeFromStream(Configuration.serializer(), it)) }
    }
}
