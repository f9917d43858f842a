package app.di

import android.os.Looper
import androidx.lifecycle.lifecycleScope
import app.di.core.OrdersEntryPoint
import app.di.core.OrdersEntryPointAccessor
import app.di.entrypoint.EntryPointAccessor
import app.review.GoogleInAppReviewManager
import com.google.android.play.core.review.ReviewInfo
import kotlinx.coroutines.launch
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import result.Result as Result2

/**
 * the in-app review that the order details launch after an order (the confirmation's IN_APP_REVIEW prompt,
 * through the Orders tab's entry point): the component's review manager is the Play review library's, and on a host
 * without the Play Store its request answers an error, so the launch shows nothing and starts no screen.
 */
@RunWith(RobolectricTestRunner::class)
class InAppReviewFlowTest : BackendAppTest() {

    @Test
    fun theReviewRequestOnAHostWithoutThePlayStoreShowsNothing() {
        val activity = mainActivity().get()
        val reviews = EntryPointAccessor.getFromActivity(activity, OrdersEntryPoint::class.java).reviewRepository
        assertTrue(reviews is GoogleInAppReviewManager)
        var result: Result2<Throwable, ReviewInfo>? = null
        activity.lifecycleScope.launch { result = reviews.requestReviewFlow2() }
        waitUntil("the review request's answer") { result != null }
        assertTrue(result is Result2.Error)

        waitUntil("the start's screen") { shadowOf(activity).nextStartedActivity != null } // the route is worked out off the main thread
        while (shadowOf(activity).nextStartedActivity != null) Unit // what the start opened
        OrdersEntryPointAccessor(activity).attemptToLaunchInAppReviewFlow()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
