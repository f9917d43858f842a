package com.privomex.featuremanagement.core.internal.reader

import app.logging.CompositeEventLogger
import app.evaluation.ConfigurationListener.ConfigurationEvent.ConfigurationFailure
import app.evaluation.ConfigurationListener.ConfigurationEvent.ConfigurationFailure.FailureReason
import com.privomex.featuremanagement.core.internal.model.Configuration
import com.privomex.featuremanagement.core.internal.util.getJson
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

internal abstract class ConfigurationReader(
    private val coroutineContext: CoroutineContext,
) {

    // Reads the configuration JSON on the given context and maps it to a `Flow<Configuration>`.
    // An empty JSON object maps to the default configuration. If reading or parsing fails, the
    // failure is logged and the default configuration is emitted instead
    internal suspend fun read(): Flow<Configuration> = withContext(coroutineContext) {
        // withContext covers only the readJson() call; the returned flow is cold, so the map and
        // catch steps run in whatever context collects it.
        readJson()
            .map { configurationJson ->
                if (configurationJson == "{}") {
                    Configuration.default
                } else {
                    getJson().decodeFromString(
                        Configuration.serializer(),
                        configurationJson,
                    )
                }
            }
            .catch { e ->
                CompositeEventLogger.log(
                    ConfigurationFailure(
                        failure = FailureReason.FAILED_TO_READ,
                        throwable = e,
                    )
                )
                // This catches failures from the source and the decoder, not from the collector.
                // After the fallback the flow completes, so later source emissions are not seen.
                emit(Configuration.default)
            }
    }

    // Emits the configuration JSON from the underlying source
    abstract suspend fun readJson(): Flow<String>
}
