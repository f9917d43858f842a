package app.di

import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import app.config2.AppInfo
import app.config2.CountryCode
import app.orders.rokt.RoktAdsBannerFeatures
import app.raltetia.RoktAdsSdkInitializer
import app.theme.JetBridgeTheme
import com.google.gson.JsonPrimitive
import com.privomex.dataconsent.ui.ConsentViewModel
import com.raltetia.roktsdk.Rokt
import com.renvalio.app.JEApplication
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel
import com.renvalio.orders.ui.orderdetails.composable.OrderDetailsScreen
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * a past order's details screen, in a country with ads (the UK, picked with the country switcher before
 * this start), for a signed-in user who accepted every cookie: the details ask the ads SDK for their placement (the
 * backend's rokt route, with the order's number) and show the placement the test gives.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderDetailsAdsPlacementTest.UkApp::class)
class OrderDetailsAdsPlacementTest : BackendAppTest() {

    /** The app as it starts after the user picked the UK (the country switcher stores it). */
    class UkApp : JEApplication() {
        override fun onCreate() {
            AppPreferences.getInstance(this).edit().withCountryCode(CountryCode.UK.name).commit()
            super.onCreate()
        }
    }

    /** The stored country lives in one process-wide preferences instance: later tests start in the build's country. */
    @After
    fun forgetTheStoredCountry() {
        AppPreferences.getInstance(app).edit().withCountryCode(null).commit()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theOrderDetailsShowThePlacementTheAdServerGives() {
        validateNetwork()
        signIn("demo@example.com", "demo-pass-1")
        val inits = backend!!.adInits()
        waitUntil("the backend's feature configuration") { component.featureManagement().getBoolean("orders_rokt_ads_banner") == true }
        // The start reads the banner's flag once: when it came before the backend's flags, the ads SDK starts as the
        // next app start would, on the component's bindings.
        if (!Rokt.isInitialized || backend!!.adInits() == inits) {
            val b = component.appBindings
            RoktAdsSdkInitializer(
                AppInfo.create(app), app, b.jetBuildConfig, ads.ResolvedAds(b.countryCode()),
                RoktAdsBannerFeatures(b.featureFactory(), b.countryCode()), b.applicationScope, b.dispatchers,
            ).initialize()
        }
        waitUntil("the ads SDK started") { Rokt.isInitialized && backend!!.adInits() > inits }
        val activity = host().get()
        viewModelProvider(activity).get(ConsentViewModel::class.java).acceptAllCookies()
        waitUntil("every cookie accepted") { runBlocking { component.appBindings.getCookiesPreferenceUseCase.areAllCookiesAccepted() } }

        val layout = """{"breakpoints":{"mobile":0},"layout":{"type":"Column","node":{"children":[""" +
            """{"type":"GroupedDistribution","node":{"viewableItems":[1],"transition":{"type":"FadeInOut","settings":{"duration":300}}}}]}}}"""
        val offer = """{"type":"Column","node":{"children":[{"type":"RichText","node":{"value":"%^DATA.creativeCopy.title^%"}}]}}"""
        val slot = """{"offer":{"creative":{"referralCreativeId":"c6","instanceGuid":"g6","token":"t6","responseOptions":[],""" +
            """"copy":{"title":"Free dessert with your next order"}}},"layoutVariant":{"layoutVariantSchema":${JsonPrimitive(offer)}}}"""
        // A past order's details (not the confirmation) ask for the fixed review placement.
        backend!!.givePlacement(
            "jetorderreview",
            """{"id":"placement-6","config":{"displayPreset":"Embedded","outerLayoutSchema":${JsonPrimitive(layout)},"slots":[$slot]}}""",
        )

        val extras = activity.defaultViewModelCreationExtras
            .withCreationCallback<OrderDetailsViewModel.Factory> { it.create("500001", false) }
        val details = viewModelProvider(activity, extras)[OrderDetailsViewModel::class.java]
        // The details screen as the orders screen's top level draws it, in its theme.
        activity.setContent {
            JetBridgeTheme(true) {
                OrderDetailsScreen(
                    orderId = "500001", isConfirmationScreen = false, shouldShowReviewForm = false, postOffersChatId = null,
                    fromLiveOrderNotification = false, onOrderSelected = {}, attemptToLaunchInAppReviewFlow = {},
                    initialiseLiveNotification = {}, navigateBackFromConfirmation = {}, isDualPane = false,
                    sendLorroviaEvent = {}, postOrderOfferContent = {}, model = details,
                )
            }
        }
        compose.waitUntil(40_000) { compose.onAllNodesWithText("Free dessert with your next order").fetchSemanticsNodes().isNotEmpty() }
        val request = backend!!.adRequests().last { it.get("viewName").asString == "jetorderreview" }
        assertEquals("A1B2", request.getAsJsonObject("attributes").get("confirmationref").asString)
    }
}
