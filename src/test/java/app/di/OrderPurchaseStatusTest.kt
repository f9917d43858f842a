package app.di

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.assertTextEquals
import app.theme.JetBridgeTheme
import com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel
import androidx.lifecycle.Observer
import app.order.model.OrderDetailsBodySuccessUiModel
import app.order.ui.toOrderStatus
import app.purchase.ui.PurchaseStatusComponent
import purchase.status.model.PurchaseStatus
import dagger.hilt.android.lifecycle.withCreationCallback
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * s30-pay (P4): a past order's details carry its purchase status, and the component the details page draws under its
 * header shows its ETA and sub status.
 */
@RunWith(RobolectricTestRunner::class)
class OrderPurchaseStatusTest : BackendAppTest() {
    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    @Test
    fun theOrderDetailsShowThePurchaseStatus() {
        validateNetwork()
        signIn("demo@example.com", "demo-pass-1")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val extras = activity.defaultViewModelCreationExtras
            .withCreationCallback<OrderDetailsViewModel.Factory> { it.create("500001", false) }
        val details = viewModelProvider(activity, extras)[OrderDetailsViewModel::class.java]

        var body: OrderDetailsBodySuccessUiModel? = null
        val observer = Observer<OrderDetailsBodySuccessUiModel> { body = it }
        details.orderDetailsBodySuccessUiModel.observeForever(observer)
        waitUntil("the order's purchase status") { body?.orderPurchaseStatusUiModel?.content is PurchaseStatus.Success }
        details.orderDetailsBodySuccessUiModel.removeObserver(observer)
        val order = details._order.value!!

        // As the details page draws it (its host activity's entry points are not this test's).
        compose.setContent {
            JetBridgeTheme(true) {
                PurchaseStatusComponent(
                    uiModel = body!!.orderPurchaseStatusUiModel!!.content,
                    initialTrackingStatus = order.statusInfo.status.toOrderStatus(),
                )
            }
        }
        compose.waitUntil(30_000) { compose.onAllNodesWithTag("purchase_status_sub_status_tag").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("purchase_status_sub_status_tag").assertTextEquals("Your courier is on their way to you")
        compose.onNodeWithTag("purchase_status_eta_tag").assertExists()
    }
}
