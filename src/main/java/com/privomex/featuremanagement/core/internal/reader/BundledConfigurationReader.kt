package com.privomex.featuremanagement.core.internal.reader

import app.evaluation.BundledProperties
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class BundledConfigurationReader(
    private val bundledProperties: BundledProperties,
    coroutineContext: CoroutineContext,
) : ConfigurationReader(coroutineContext) {

    // Emits the JSON from the bundle
    @Suppress("UnnecessaryVariable")
    override suspend fun readJson(): Flow<String> {
        // The provider runs once per read() call, on the reader's context, before anyone collects.
        // A failure is thrown from the flow, where read() logs it and emits the default.
        val bundledConfig = runCatching { bundledProperties.provider.invoke() ?: "{}" }
        return flow { emit(bundledConfig.getOrThrow()) }
    }
}
