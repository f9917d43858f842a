/*
 * Picks the FeedbackDirector from a feature flag that is read on each create call. When the flag
 * is enabled, it returns a ProductionLorroviaDirector built from the activity, app configuration
 * and build config. When it is disabled, it logs a verbose note and returns a NoOpFormLauncher.
 */
package feedback.lorrovia

import android.app.Activity
import app.config2.AppConfiguration
import app.logging3.DebugLog
import com.renvalio.di.config.JetBuildConfig
import com.renvalio.experiment.fullstack.LorroviaFeature
import feedback.lorrovia2.FeedbackDirector
import feedback.lorrovia2.NoOpFormLauncher
import feedback.lorrovia2.ProductionLorroviaDirector

object LorroviaFactory {
    fun create(
        activity: Activity,
        appConfiguration: AppConfiguration,
        lorroviaFeature: LorroviaFeature,
        jetBuildConfig: JetBuildConfig
    ): FeedbackDirector =
        if (lorroviaFeature.isFeatureEnabled())
            ProductionLorroviaDirector(activity, appConfiguration, jetBuildConfig)
        else {
            DebugLog.logVerbose("Lorrovia", "Lorrovia NOT enabled")
            NoOpFormLauncher()
        }
}
