package app.di

import ads.ResolvedAds
import analytics.rokt.AnalyticsTracker
import android.content.Context
import app.auth6.AuthState
import app.config2.AppInfo
import app.config2.CountryCode
import app.credentials.ApiCredentialsProvider
import app.evaluation.FeatureManager
import app.evaluation.Properties
import app.experiments.rokt.RoktEcommFeatureFlags
import app.flags.FeatureFlags
import app.orders.rokt.RoktAdsBannerFeatures
import app.raltetia.RoktAdsSdkInitializer
import com.raltetia.roktsdk.Rokt
import com.renvalio.experiment.fullstack.Feature
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rokt.RoktEcommInitializer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * the ads SDK's start-up duties (roktAdsSdkInitializer, roktEcommInitializer), run as the
 * component binds them, for a country that has an ad and credentials (the app's own start is in
 * Poland, which has neither, so there they start nothing).
 */
@RunWith(RobolectricTestRunner::class)
class RoktStartDutiesTest : BackendAppTest() {

    /** The backend serves the order banner's flag on: the ads SDK starts with the country's tag and the app's version. */
    @Test
    fun theAdsSdkStartsWithTheCountrysTag() {
        val bindings = component.appBindings
        runBlocking { withTimeout(20_000) { component.featureManagement().observeChanges().first { it } } }
        // The bundled configuration lacks the banner's flag; the backend's, fetched at start, has it on.
        waitUntil("the backend's feature configuration") { component.featureManagement().getBoolean("orders_rokt_ads_banner") == true }
        RoktAdsSdkInitializer(
            AppInfo.create(app), app, bindings.jetBuildConfig, ResolvedAds(CountryCode.UK),
            RoktAdsBannerFeatures(bindings.featureFactory(), CountryCode.UK), bindings.applicationScope, bindings.dispatchers,
        ).initialize()

        waitUntil("the ads SDK started") { Rokt.isInitialized }
        assertEquals("<ROKT_TAG_ID_UK>", Rokt.tagId)
        assertEquals(AppInfo.create(app).versionName, Rokt.appVersion)
    }

    /**
     * With the e-commerce flag on (the test's own: the backend does not serve it, as mParticle's
     * servers are outside), the tracker starts with the country's credentials, logs out while no
     * one is signed in and identifies the signed-in customer by e-mail once tracking is allowed.
     */
    @Test
    fun theEcommerceTrackerFollowsTheSession() {
        val bindings = component.appBindings
        runBlocking { withTimeout(20_000) { component.featureManagement().observeChanges().first { it } } }
        val served = component.featureManagement()
        val ecommOn = object : FeatureManager by served {
            override fun getBoolean(key: String, override: Properties?): Boolean? =
                if (key == "enable_rokt_ecomm") true else served.getBoolean(key, override)
        }
        val calls = CopyOnWriteArrayList<String>()
        val tracker = object : AnalyticsTracker {
            override fun initialize(applicationContext: Context, apiKey: String, apiSecret: String, isDebug: Boolean) {
                calls += "initialize $apiKey"
            }

            override fun identify(email: String) {
                calls += "identify $email"
            }

            override fun logout() {
                calls += "logout"
            }
        }
        RoktEcommInitializer(
            RoktEcommFeatureFlags(
                Feature.FeatureFactory(bindings.featureFlagResolver, ecommOn, bindings.dispatchers, FeatureFlags.create(false, app)),
            ),
            tracker, ApiCredentialsProvider(CountryCode.UK), app, bindings.jetBuildConfig, bindings.sessionProvider,
            bindings.optionalTrackingManager, bindings.applicationScope, bindings.dispatchers,
        ).initialize()

        waitUntil("the tracker started") { "initialize YOUR_UK_API_KEY" in calls }
        waitUntil("no one signed in") { "logout" in calls }
        signIn("demo@example.com", "demo-pass-1")
        waitUntil("the session") { bindings.sessionProvider.observeAuthState().value is AuthState.LoggedIn }
        waitUntil("the start's tracking decision") { bindings.optionalTrackingManager.isOptionalTrackingEnabled.value }
        waitUntil("the customer identified") { "identify demo@example.com" in calls }
        assertEquals(1, calls.count { it.startsWith("initialize") })
    }
}
