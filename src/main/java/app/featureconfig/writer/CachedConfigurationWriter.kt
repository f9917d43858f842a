/*
 * Fetches a remote configuration string, checks that it decodes as a Configuration, and only then
 * stores the raw string in a Preferences DataStore. A payload that fails to decode therefore
 * leaves the earlier cached value in place. Failures other than cancellation and an unresolved
 * host are logged as FAILED_TO_UPDATE.
 */
package app.featureconfig.writer

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

import app.evaluation.ConfigurationListener.ConfigurationEvent.ConfigurationFailure
import app.evaluation.ConfigurationListener.ConfigurationEvent.ConfigurationFailure.FailureReason
import app.logging.CompositeEventLogger
import remoteconfig.RemoteConfigurationFetcher

import com.privomex.featuremanagement.core.internal.model.Configuration
import com.privomex.featuremanagement.core.internal.util.getJson

import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException

internal class CachedConfigurationWriter(
    private val remoteConfigurationFetcher: RemoteConfigurationFetcher,
    private val configurationDataStore: DataStore<Preferences>,
) : ConfigurationWriter {

    /**
     * Exceptions from fetching, decoding or storing are caught here and, apart from
     * cancellation, never reach the caller.
     */
    override suspend fun writeConfiguration() {
        try {
            val rawConfiguration: String = remoteConfigurationFetcher.fetch()

            // Only a payload that parses as a Configuration gets cached
            getJson().decodeFromString<Configuration>(rawConfiguration)

            // The raw text, not the decoded object, is written under a fixed string key and
            // replaces any earlier value.
            configurationDataStore.edit {
                it.set(stringPreferencesKey("jet_fm_configuration_prefs_key"), rawConfiguration)
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so that coroutine cancellation still reaches the caller.
            // Swallowing it would let the caller carry on as if the write had finished.
            if (e is CancellationException) throw e
            // If the host name could not be resolved, the attempt ends quietly and nothing is
            // logged.
            if (e is UnknownHostException) return
            CompositeEventLogger.log(
                event = ConfigurationFailure(
                    failure = FailureReason.FAILED_TO_UPDATE,
                    throwable = e
                )
            )
        }
    }
}
