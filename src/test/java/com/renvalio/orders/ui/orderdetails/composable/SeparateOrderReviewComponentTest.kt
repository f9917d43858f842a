package com.renvalio.orders.ui.orderdetails.composable

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.order.model.OrderRating
import app.order.model.ReviewFormUiModel
import app.resources.orders.OrdersStrings
import app.theme.JetBridgeTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * the separate order review, as the order details draw it when its flag sends the review
 * there (full screen, outside the dual pane). The form's changes go back to the caller, which hands
 * the changed model in again (as the view model does); submit is refused until both ratings are
 * given, then it sends the review and closes the screen.
 */
@RunWith(AndroidJUnit4::class)
class SeparateOrderReviewComponentTest {
    private val compose = createComposeRule()

    /** The compose rule's host activity comes from a library manifest, which the build does not merge. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<Context>()
            shadowOf(context.packageManager)
                .addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }).around(compose)

    @Test
    fun anIncompleteRatingIsRefusedAndARatedReviewIsSent() {
        var submitted = 0
        var dismissed = 0
        var form by mutableStateOf(ReviewFormUiModel(onSubmitAction = { submitted++ }))
        compose.setContent {
            JetBridgeTheme(true) {
                SeparateOrderReviewComponent(
                    uiModel = form,
                    showAsModal = false,
                    onDismiss = { dismissed++ },
                    onFormValueChanged = { form = it },
                )
            }
        }
        val submit = ApplicationProvider.getApplicationContext<Context>()
            .getString(OrdersStrings.orders_review_order_submit)

        // Only the service is rated: the submit is refused.
        compose.onNodeWithTag("emoji_rating_great_button").performScrollTo().performClick()
        compose.waitForIdle()
        assertEquals(OrderRating.Great.value, form.experienceRating)
        compose.onNodeWithText(submit).performClick()
        compose.waitForIdle()
        assertEquals(0, submitted)
        assertEquals(0, dismissed)

        // The partner rated too: the review is sent and the screen closes.
        form = form.copy(qualityRating = 4f)
        compose.waitForIdle()
        compose.onNodeWithText(submit).performClick()
        compose.waitForIdle()
        assertEquals(1, submitted)
        assertEquals(1, dismissed)
    }
}
