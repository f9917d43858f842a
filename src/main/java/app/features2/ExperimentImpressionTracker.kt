/*
 * Tracks an experiment_active event for each VariantFound configuration event. The event carries
 * the experiment key, the variant and the source "feature_management". The work runs in a
 * coroutine on the given scope, so onConfigurationEvent returns at once. Inside that coroutine,
 * the feature check comes first and the wait for the Launched app state comes second.
 */
package app.features2

import app.evaluation.ConfigurationListener
import app.evaluation.ConfigurationListener.ConfigurationEvent
import app.state3.AppStateManager
import com.privomex.analytics.model.ContextExperimentV1_0_0
import com.renvalio.analytics.tracker.JetEventTracker
import dagger.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ExperimentImpressionTracker(
    private val eventTracker: JetEventTracker,
    private val newSnowplowPipelineExperimentImpressionsFeature: Lazy<ImpressionExperimentTracker>,
    private val scope: CoroutineScope,
    private val appStateManager: AppStateManager,
) : ConfigurationListener {

    override fun onConfigurationEvent(type: ConfigurationEvent) {
        if (type is ConfigurationEvent.VariantFound) {
            scope.launch {
                // The lazy feature is resolved only inside the coroutine. When it is disabled,
                // nothing is tracked and the wait for the app state is skipped.
                if (!newSnowplowPipelineExperimentImpressionsFeature.get().isFeatureEnabledSafe()) {
                    return@launch
                }
                // Wait until the app has launched before tracking
                appStateManager.state.first { it == AppStateManager.AppState.Launched }
                // Reached only once the app state has emitted Launched; until then the coroutine
                // stays suspended in its scope.
                eventTracker.trackEvent(
                    ExperimentActiveEvent(
                        ContextExperimentV1_0_0(
                            type.experimentKey,
                            "feature_management",
                            type.experimentVariant
                        )
                    )
                )
            }
        }
    }

    companion object
}
