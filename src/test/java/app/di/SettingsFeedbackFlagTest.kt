package app.di

import account.settings.SettingsSection
import com.renvalio.analytics.feature.FeatureSnowplowMigration
import com.renvalio.experiment.fullstack.LorroviaFeature
import com.renvalio.settings.ui.SettingsViewModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * a feature flag's value from the backend replacement changes what a screen shows: the app's
 * bundled configuration has no feedback flag (feature_lorrovia); the backend's, fetched at start,
 * turns it on, and the Settings tab's hub then offers the feedback form.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsFeedbackFlagTest : BackendAppTest() {

    @Test
    fun theBackendsFeedbackFlagAddsTheFeedbackSection() {
        validateNetwork()
        val feedbackFlag = LorroviaFeature.createLorroviaFeature(component.appBindings.featureFactory())
        waitUntil("the backend's feature configuration") { feedbackFlag.isFeatureEnabled() }
        val viewModel = viewModelProvider()[SettingsViewModel::class.java]
        waitUntil("the sections") { !viewModel.uiState.value.isLoading }
        assertTrue(viewModel.uiState.value.list.toString(), viewModel.uiState.value.list.any { it is SettingsSection.DisplayFeedbackSection })
    }
}

/** the same hub when the backend's configuration turns the feedback flag off: no feedback form. */
@RunWith(RobolectricTestRunner::class)
class SettingsFeedbackFlagOffTest : BackendAppTest() {

    companion object {
        /** After BackendAppTest's start of the backend, before Robolectric creates the Application. */
        @BeforeClass
        @JvmStatic
        fun turnFeedbackOff() {
            backend!!.setFeature("app::feature_lorrovia", false)
            // A flag the bundled configuration has on: once it reads off, the backend's configuration is in.
            backend!!.setFeature("app::snowplow_analytics_events", false)
        }
    }

    @Test
    fun withTheFlagOffTheHubHasNoFeedbackSection() {
        validateNetwork()
        val marker = FeatureSnowplowMigration(component.appBindings.featureFactory())
        waitUntil("the backend's feature configuration") { !marker.isFeatureEnabled() }
        val viewModel = viewModelProvider()[SettingsViewModel::class.java]
        waitUntil("the sections") { !viewModel.uiState.value.isLoading }
        assertFalse(viewModel.uiState.value.list.toString(), viewModel.uiState.value.list.any { it is SettingsSection.DisplayFeedbackSection })
    }
}
