package app.di

import ads.ResolvedAds
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.Lifecycle
import app.config2.AppInfo
import app.config2.CountryCode
import app.order.model.OrdersAdsBannerInfoUiModel
import app.order.model.RoktConfig2
import app.orders.rokt.RoktAdsBannerFeatures
import app.raltetia.RoktAdsSdkInitializer
import app.theme.JetBridgeTheme
import com.google.gson.JsonPrimitive
import com.raltetia.core.models.InitState
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktConfig
import com.renvalio.orders.ui.orderdetails.composable.OrdersAdsBannerComponent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * a full-screen placement on the order details' banner goes to the ads SDK's own RoktScreen, whose
 * view model starts the SDK's modal screen (RoktModalActivity); that screen draws the placement's layout.
 */
@RunWith(RobolectricTestRunner::class)
class RoktModalPlacementTest : BackendAppTest() {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    @Test
    fun aFullScreenPlacementOpensTheModalScreenThatDrawsIt() {
        val inits = backend!!.adInits()
        val bindings = component.appBindings
        runBlocking { withTimeout(20_000) { component.featureManagement().observeChanges().first { it } } }
        waitUntil("the backend's feature configuration") { component.featureManagement().getBoolean("orders_rokt_ads_banner") == true }
        RoktAdsSdkInitializer(
            AppInfo.create(app), app, bindings.jetBuildConfig, ResolvedAds(CountryCode.UK),
            RoktAdsBannerFeatures(bindings.featureFactory(), CountryCode.UK), bindings.applicationScope, bindings.dispatchers,
        ).initialize()
        // The server counts the SDK's ask for its settings before the SDK has them; its modal screen's view model loads only after.
        waitUntil("the ads SDK started") {
            Rokt.isInitialized && backend!!.adInits() > inits && Rokt.appComponent?.get<RoktSdkConfig>()?.initState == InitState.INITIALZED
        }
        // The SDK keeps the screen in front from its start on.
        compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        val layout = """{"breakpoints":{"mobile":0},"layout":{"type":"Column","node":{"children":[""" +
            """{"type":"RichText","node":{"value":"Full-screen offer"}}]}}}"""
        backend!!.givePlacement(
            "order_banner_modal",
            """{"id":"placement-m","config":{"displayPreset":"FullScreen","outerLayoutSchema":${JsonPrimitive(layout)},"slots":[]}}""",
        )
        val banner = OrdersAdsBannerInfoUiModel(
            bannerName = "order_banner_modal", bannerLocation = "roktembeddedads", userEmail = null, userFirstName = null,
            postcode = "1011AB", orderNumber = "123456", orderTotalAmount = "21.50", paymentType = null,
            roktConfig = RoktConfig2(RoktConfig.Builder().build()),
        )

        compose.setContent { JetBridgeTheme(true) { OrdersAdsBannerComponent(uiModel = banner) } }
        var started: Intent? = null
        waitUntil("the SDK's modal screen started") {
            started = started ?: shadowOf(app).nextStartedActivity?.takeIf { it.component?.className?.endsWith(".RoktModalActivity") == true }
            started != null
        }
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(started!!.component!!.className) as Class<Activity>, started).setup()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Full-screen offer").fetchSemanticsNodes().isNotEmpty() }
    }
}
