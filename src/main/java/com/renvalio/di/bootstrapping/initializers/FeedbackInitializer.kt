package com.renvalio.di.bootstrapping.initializers

import android.app.Application
import app.config2.AppConfiguration
import com.lorrovia.sdk.ubform.Lorrovia
import com.renvalio.di.bootstrapping.Initializer
import com.renvalio.di.config.JetBuildConfig
import com.renvalio.experiment.fullstack.LorroviaFeature
import app.coroutine.DispatcherSet as CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Starts the feedback-form SDK (Lorrovia) with the app's id when its feature is on, so the feedback
 * forms the screens ask for can load.
 */
class FeedbackInitializer(
    private val application: Application,
    private val appConfiguration: AppConfiguration,
    private val lorroviaFeature: LorroviaFeature,
    private val jetBuildConfig: JetBuildConfig,
    private val scope: CoroutineScope,
    private val coroutineDispatchers: CoroutineDispatchers,
) : Initializer {

    override val name: String
        get() = "FeedbackInitializer"

    override fun initialize() {
        scope.launch(coroutineDispatchers.dispatcher) {
            if (!lorroviaFeature.isFeatureEnabledSafe()) {
                return@launch
            }
            Lorrovia.initialize(context = application, id = appConfiguration.lorroviaAppId)
            Lorrovia.debugEnabled = jetBuildConfig.isDebug
        }
    }
}
