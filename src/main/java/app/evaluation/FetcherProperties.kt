/*
 * Groups fetch settings; only environment is required, and each instance built with defaults gets
 * its own new OkHttpClient.
 */
package app.evaluation

import app.environments.EnvironmentConfigs
import datastore.preferencesFile
import java.io.File
import okhttp3.OkHttpClient

data class FetcherProperties(
    val environment: String,
    val cacheFile: File = preferencesFile,
    val okHttpClient: OkHttpClient = OkHttpClient(),
    val baseUrl: String = EnvironmentConfigs.serviceUrl("features/config"),
)
