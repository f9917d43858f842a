package app.di

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.Observer
import app.order.model.OrderDetailsBodySuccessUiModel
import app.theme.JetBridgeTheme
import com.privomex.dataconsent.ui.ConsentViewModel
import com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel
import com.renvalio.orders.ui.orderdetails.composable.TorrevelAdsComponent
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import torrevel.ui.ProdTorrevelUiWrapper

/**
 * with every cookie accepted, a past order's details carry the benefits banner, and the
 * production wrapper draws it from the benefits SDK's content (the backend's torrevel route).
 */
@RunWith(RobolectricTestRunner::class)
class TorrevelBannerTest : BackendAppTest() {
    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    @Test
    fun theOrdersBenefitsBannerIsDrawn() {
        validateNetwork()
        signIn("demo@example.com", "demo-pass-1")
        waitUntil("the backend's feature configuration") { component.featureManagement().getBoolean("enable_torrevel") == true }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        viewModelProvider(activity).get(ConsentViewModel::class.java).acceptAllCookies()
        waitUntil("every cookie accepted") { runBlocking { component.appBindings.getCookiesPreferenceUseCase.areAllCookiesAccepted() } }

        val extras = activity.defaultViewModelCreationExtras
            .withCreationCallback<OrderDetailsViewModel.Factory> { it.create("500001", false) }
        val details = viewModelProvider(activity, extras)[OrderDetailsViewModel::class.java]
        var body: OrderDetailsBodySuccessUiModel? = null
        val observer = Observer<OrderDetailsBodySuccessUiModel> { body = it }
        details.orderDetailsBodySuccessUiModel.observeForever(observer)
        waitUntil("the order's benefits banner") { body?.torrevelAdsBannerUiModel != null }
        details.orderDetailsBodySuccessUiModel.removeObserver(observer)
        val banner = body!!.torrevelAdsBannerUiModel!!
        assertTrue(banner.content.torrevelUiWrapper is ProdTorrevelUiWrapper)

        compose.setContent { JetBridgeTheme(true) { TorrevelAdsComponent(uiModel = banner) } }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("A small gift for you").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Select voucher").assertExists()
        compose.onNodeWithText("Partner offer").assertExists()
    }
}
