package app.di

import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import app.order.model.OrderDetailsBodySuccessUiModel
import app.order.model.OrderDetailsHeaderSuccessUiModel
import app.order.model.StatusUiModel
import app.order.model.TopUpUiState
import app.receipt.ReceiptUiModel
import com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel
import dagger.hilt.android.lifecycle.withCreationCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * the order details view model from the app's component (its assisted factory, as the details page and
 * the detailed receipt ask hiltViewModel for it) against the backend, signed in: the demo user's past order loads,
 * and the page's body holds its status steps (a delivered order: completed), its receipt overview and its detailed
 * receipt (what the receipt page draws), and its header's stacked notices (none shown for a delivered order).
 */
@RunWith(RobolectricTestRunner::class)
class OrderDetailsViewModelTest : BackendAppTest() {

    @Test
    fun aPastOrderOpensWithItsReceipt() {
        validateNetwork()
        signIn("demo@example.com", "demo-pass-1")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val extras = activity.defaultViewModelCreationExtras
            .withCreationCallback<OrderDetailsViewModel.Factory> { it.create("500001", false) }
        val details = viewModelProvider(activity, extras)[OrderDetailsViewModel::class.java]

        var body: OrderDetailsBodySuccessUiModel? = null
        val observer = Observer<OrderDetailsBodySuccessUiModel> { body = it }
        details.orderDetailsBodySuccessUiModel.observeForever(observer)
        var header: OrderDetailsHeaderSuccessUiModel? = null
        val headerObserver = Observer<OrderDetailsHeaderSuccessUiModel> { header = it }
        details.orderDetailsHeaderSuccessUiModel.observeForever(headerObserver)
        waitUntil("the order's details") { details.orderDetailsUiModel.value != TopUpUiState.Loading }
        assertEquals(TopUpUiState.Success, details.orderDetailsUiModel.value)
        waitUntil("the order's receipt") { body?.receiptDetailedUiModel?.content is ReceiptUiModel.ReceiptDetailedUiModel }
        waitUntil("the header's notices") { header?.orderStackedNotificationsUiModel != null }
        details.orderDetailsBodySuccessUiModel.removeObserver(observer)
        details.orderDetailsHeaderSuccessUiModel.removeObserver(headerObserver)

        val overview = body!!.receiptOverviewUiModel.content as ReceiptUiModel.ReceiptOverviewUiModel
        assertEquals("500001", overview.orderId)
        assertEquals("Nonna Rosa", overview.restaurantName)
        val status = body!!.orderStatusUiModel.content as StatusUiModel.StatusInProgressUiModel
        assertTrue(status.isOrderCompleted)
        assertTrue(status.progressStatuses.isNotEmpty())
        // The header's stacked notices: all five, none shown for a delivered order.
        val notices = header!!.orderStackedNotificationsUiModel!!.notifications
        assertEquals(5, notices.size)
        assertTrue(notices.none { it.isVisible })
    }
}
