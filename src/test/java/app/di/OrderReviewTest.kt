package app.di

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import app.order.model.ActionType
import app.order.model.OrderDetailsBodySuccessUiModel
import app.order.model.PostOrderActionsUiModel.PostOrderAction
import app.order.model.ReviewFormUiModel
import app.orders.resources.OrdersStringResourceIds
import com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel
import dagger.hilt.android.lifecycle.withCreationCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * an order's review through the order details (the view model from the component, as the details page
 * asks for it) against the backend, signed in: the delivered order's leave-a-review action opens the review form;
 * sent with no rating it is refused (nothing reaches the backend), rated (as the form hands its changes back) it is
 * sent, the form closes and the backend holds the review for that order.
 */
@RunWith(RobolectricTestRunner::class)
class OrderReviewTest : BackendAppTest() {

    @Test
    fun anEmptyRatingIsRefusedAndARatedReviewIsSent() {
        validateNetwork()
        signIn("demo@example.com", "demo-pass-1")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val extras = activity.defaultViewModelCreationExtras
            .withCreationCallback<OrderDetailsViewModel.Factory> { it.create("500001", false) }
        val details = viewModelProvider(activity, extras)[OrderDetailsViewModel::class.java]
        var body: OrderDetailsBodySuccessUiModel? = null
        details.orderDetailsBodySuccessUiModel.observeForever(Observer { body = it })
        var form: ReviewFormUiModel? = null
        details.reviewFormUiModel.observeForever(Observer { form = it })

        val leaveReview = { body?.postOrderActionsUiModel?.postOrderActions?.firstOrNull { it is PostOrderAction.PrimaryAction && it.label == OrdersStringResourceIds.orders_leave_review_button } }
        waitUntil("the order's leave-a-review action") { leaveReview() != null }
        leaveReview()!!.action(activity)
        waitUntil("the review form") { details.bottomSheetType.value == ActionType.OrderReviewForm }

        // No rating given: the form refuses to send (a review sent would put the form in progress first).
        form!!.onSubmitAction()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(form!!.isInProgress)
        assertNull(backend!!.reviewOf("500001"))
        assertEquals(ActionType.OrderReviewForm, details.bottomSheetType.value)

        // Both rated: the review is sent and the form closes.
        form!!.onFormValueChanged(form!!.copy(qualityRating = 4f, experienceRating = 5f))
        form!!.onSubmitAction()
        waitUntil("the review at the backend") { backend!!.reviewOf("500001") != null }
        waitUntil("the form closed") { details.bottomSheetType.value == ActionType.Nothing }
        val scores = backend!!.reviewOf("500001")!!.getAsJsonObject("scores")
        assertEquals(4.0, scores["quality"].asDouble, 0.0)
        assertEquals(5.0, scores["delivery"].asDouble, 0.0)
    }
}
