package app.di

import ads.ResolvedAds
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import app.config2.AppInfo
import app.config2.CountryCode
import app.order.model.OrdersAdsBannerInfoUiModel
import app.order.model.RoktConfig2
import app.orders.rokt.RoktAdsBannerFeatures
import app.raltetia.RoktAdsSdkInitializer
import app.theme.JetBridgeTheme
import com.google.gson.JsonPrimitive
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktConfig
import com.raltetia.roktsdk.RoktEvent
import com.renvalio.orders.ui.orderdetails.composable.OrdersAdsBannerComponent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * the order details' ads banner asks the ad server (the backend's rokt route) for its placement
 * through the ads SDK's own network layer, once the SDK has started as the app starts it: the page's
 * attributes go with the request; a placement the test gives keeps the banner, a view with none hides it.
 * a placement whose layout the test gives (an overlay holding a column of rich text) is drawn;
 * its part for light mode (a When) shows, and its offer's layout with the offer's copy.
 * the SDK's layout view model keeps the offer state and sends the shown offer's impression to the server;
 * the SDK's session store keeps the session the server gave for the next request (its init repository starts it);
 * a placement that cannot be drawn fails and its error goes to the SDK's diagnostic repository.
 * The placements come through the SDK's layout repository and the signals go through its event repository:
 * a real-time event the server configured for the placement's impression goes with the next placement request.
 * an offer's catalog collection (roktux's CatalogStackedCollectionComponent) draws its template for each of
 * the offer's catalog items.
 */
@RunWith(RobolectricTestRunner::class)
class RoktPlacementTest : BackendAppTest() {
    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    private fun banner(name: String) = OrdersAdsBannerInfoUiModel(
        bannerName = name, bannerLocation = "roktembeddedads", userEmail = null, userFirstName = null,
        postcode = "1011AB", orderNumber = "123456", orderTotalAmount = "21.50", paymentType = null,
        roktConfig = RoktConfig2(RoktConfig.Builder().build()),
    )

    private fun startSdk() {
        val inits = backend!!.adInits()
        val bindings = component.appBindings
        runBlocking { withTimeout(20_000) { component.featureManagement().observeChanges().first { it } } }
        waitUntil("the backend's feature configuration") { component.featureManagement().getBoolean("orders_rokt_ads_banner") == true }
        RoktAdsSdkInitializer(
            AppInfo.create(app), app, bindings.jetBuildConfig, ResolvedAds(CountryCode.UK),
            RoktAdsBannerFeatures(bindings.featureFactory(), CountryCode.UK), bindings.applicationScope, bindings.dispatchers,
        ).initialize()
        waitUntil("the ads SDK started") { Rokt.isInitialized && backend!!.adInits() > inits }
    }

    @Test
    fun theBannerShowsThePlacementTheServerGives() {
        startSdk()
        backend!!.givePlacement("order_banner_given", """{"id":"placement-1"}""")

        compose.setContent {
            JetBridgeTheme(true) {
                Column(Modifier.testTag("given")) { OrdersAdsBannerComponent(uiModel = banner("order_banner_given")) }
                Column(Modifier.testTag("none")) { OrdersAdsBannerComponent(uiModel = banner("order_banner_none")) }
            }
        }
        waitUntil("both placement requests") { backend!!.adRequests().size >= 2 }
        compose.waitUntil(10_000) { compose.onNodeWithTag("none").fetchSemanticsNode().size.height == 0 }
        compose.waitForIdle()

        val request = backend!!.adRequests().first { it.get("viewName").asString == "order_banner_given" }
        assertEquals("123456", request.getAsJsonObject("attributes").get("confirmationref").asString)
        assertTrue(compose.onNodeWithTag("given").fetchSemanticsNode().size.height > 0)
    }

    @Test
    fun theBannerDrawsThePlacementsOverlay() {
        startSdk()
        val layout = """{"breakpoints":{"mobile":0},"layout":{"type":"Overlay","node":{"allowBackdropToClose":true,""" +
            """"children":[{"type":"Column","node":{"children":[{"type":"RichText","node":{"value":"Save <b>20%</b> on your next order"}},""" +
            """{"type":"When","node":{"predicates":[{"type":"DarkMode","predicate":{"condition":"is-not","value":true}}],""" +
            """"children":[{"type":"RichText","node":{"value":"Light mode offer"}}]}},""" +
            """{"type":"GroupedDistribution","node":{"viewableItems":[1],"transition":{"type":"FadeInOut","settings":{"duration":300}}}}]}}]}}}"""
        val offer = """{"type":"Column","node":{"children":[{"type":"RichText","node":{"value":"%^DATA.creativeCopy.title^%"}}]}}"""
        val slot = """{"offer":{"creative":{"referralCreativeId":"c1","instanceGuid":"g1","token":"t1","responseOptions":[],""" +
            """"copy":{"title":"Free delivery for a month"}}},"layoutVariant":{"layoutVariantSchema":${JsonPrimitive(offer)}}}"""
        backend!!.givePlacement(
            "order_banner_layout",
            """{"id":"placement-2","config":{"displayPreset":"Embedded","outerLayoutSchema":${JsonPrimitive(layout)},"slots":[$slot]}}""",
        )

        compose.setContent { JetBridgeTheme(true) { OrdersAdsBannerComponent(uiModel = banner("order_banner_layout")) } }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Save 20% on your next order").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Save 20% on your next order").assertIsDisplayed()
        compose.onNodeWithText("Light mode offer").assertIsDisplayed()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Free delivery for a month").fetchSemanticsNodes().isNotEmpty() }
        waitUntil("the offer's impression") {
            backend!!.adEvents().any { it.get("eventType").asString == "SignalImpression" && it.get("parentGuid").asString == "placement-2" }
        }
    }

    @Test
    fun anOffersCatalogCollectionDrawsItsTemplateForEachCatalogItem() {
        startSdk()
        val layout = """{"breakpoints":{"mobile":0},"layout":{"type":"Column","node":{"children":[""" +
            """{"type":"GroupedDistribution","node":{"viewableItems":[1],"transition":{"type":"FadeInOut","settings":{"duration":300}}}}]}}}"""
        val offer = """{"type":"Column","node":{"children":[{"type":"RichText","node":{"value":"%^DATA.creativeCopy.title^%"}},""" +
            """{"type":"CatalogStackedCollection","node":{"template":{"type":"Column","node":{"children":[""" +
            """{"type":"RichText","node":{"value":"Add to your order"}}]}}}}]}}"""
        val items = """[{"catalogItemId":"i1","instanceGuid":"ci1","token":"ct1"},{"catalogItemId":"i2","instanceGuid":"ci2","token":"ct2"}]"""
        val slot = """{"offer":{"creative":{"referralCreativeId":"c5","instanceGuid":"g5","token":"t5","responseOptions":[],""" +
            """"copy":{"title":"Catalog offer"}},"catalogItems":$items},"layoutVariant":{"layoutVariantSchema":${JsonPrimitive(offer)}}}"""
        backend!!.givePlacement(
            "order_banner_catalog",
            """{"id":"placement-5","config":{"displayPreset":"Embedded","outerLayoutSchema":${JsonPrimitive(layout)},"slots":[$slot]}}""",
        )

        compose.setContent { JetBridgeTheme(true) { OrdersAdsBannerComponent(uiModel = banner("order_banner_catalog")) } }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Catalog offer").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(2, compose.onAllNodesWithText("Add to your order").fetchSemanticsNodes().size)
    }

    @Test
    fun theNextPlacementRequestNamesTheServersSession() {
        startSdk()
        val before = backend!!.adRequests().size
        var name by mutableStateOf("order_banner_first")
        compose.setContent { JetBridgeTheme(true) { key(name) { OrdersAdsBannerComponent(uiModel = banner(name)) } } }
        runBlocking { withTimeout(20_000) { Rokt.events("order_banner_first").first() } }
        compose.runOnIdle { name = "order_banner_second" }
        compose.waitForIdle()
        waitUntil("the second placement request") { backend!!.adRequests().size >= before + 2 }
        assertEquals(listOf("", "rokt-session-1"), backend!!.adSessions().drop(before))
    }

    @Test
    fun aPlacementThatCannotBeDrawnFailsAndGoesToTheDiagnostics() {
        startSdk()
        backend!!.givePlacement("order_banner_broken", """{"id":"placement-3","config":{"displayPreset":"Embedded","outerLayoutSchema":"not a layout"}}""")
        compose.setContent { JetBridgeTheme(true) { OrdersAdsBannerComponent(uiModel = banner("order_banner_broken")) } }
        compose.waitUntil(20_000) { backend!!.adDiagnostics().any { it.get("code").asString == "[VIEW]" } }
        val event = runBlocking { withTimeout(20_000) { Rokt.events("order_banner_broken").first() } }
        assertEquals(RoktEvent.PlacementFailure("order_banner_broken"), event)
    }

    @Test
    fun theNextPlacementRequestCarriesTheRealTimeEventTheImpressionTriggered() {
        startSdk()
        val layout = """{"breakpoints":{"mobile":0},"layout":{"type":"Column","node":{"children":[""" +
            """{"type":"GroupedDistribution","node":{"viewableItems":[1],"transition":{"type":"FadeInOut","settings":{"duration":300}}}}]}}}"""
        val offer = """{"type":"Column","node":{"children":[{"type":"RichText","node":{"value":"%^DATA.creativeCopy.title^%"}}]}}"""
        val slot = """{"offer":{"creative":{"referralCreativeId":"c4","instanceGuid":"g4","token":"t4","responseOptions":[],""" +
            """"copy":{"title":"Real-time offer"}}},"layoutVariant":{"layoutVariantSchema":${JsonPrimitive(offer)}}}"""
        backend!!.givePlacement(
            "order_banner_realtime",
            """{"id":"placement-4","config":{"displayPreset":"Embedded","outerLayoutSchema":${JsonPrimitive(layout)},"slots":[$slot]}}""",
        )
        backend!!.givePlacementEvents(
            "order_banner_realtime",
            """{"placement-4":{"events":{"SignalImpression":{"eventType":"PlacementSeen","payload":"seen-4"}}}}""",
        )
        var name by mutableStateOf("order_banner_realtime")
        compose.setContent { JetBridgeTheme(true) { key(name) { OrdersAdsBannerComponent(uiModel = banner(name)) } } }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Real-time offer").fetchSemanticsNodes().isNotEmpty() }
        waitUntil("the placement's impression") {
            backend!!.adEvents().any { it.get("eventType").asString == "SignalImpression" && it.get("parentGuid").asString == "placement-4" }
        }
        compose.runOnIdle { name = "order_banner_after" }
        compose.waitForIdle()
        waitUntil("the next placement request") { backend!!.adRequests().any { it.get("viewName").asString == "order_banner_after" } }
        val request = backend!!.adRequests().last { it.get("viewName").asString == "order_banner_after" }
        val event = request.getAsJsonObject("layoutEvents").getAsJsonArray("events")[0].asJsonObject
        assertEquals("PlacementSeen", event.get("eventType").asString)
        assertEquals("placement-4", event.get("parentGuid").asString)
        assertEquals("seen-4", event.get("payload").asString)
    }
}
