package com.renvalio.orders.ui.orderdetails.composable

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.resources.orders.OrdersStrings
import app.theme.JetBridgeTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class RobotSafetyChecksScreenTest {
    private val compose = createComposeRule()

    /** The compose rule's host activity comes from a library manifest, which the build does not merge. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            shadowOf(context.packageManager)
                .addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }).around(compose)

    @Test
    fun safetyPageShowsItsTitleAndBothItsButtonAndBackArrowGoBack() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        var backs = 0
        compose.setContent {
            // The orders NavHost pops the SAFETY route on the host's back dispatcher.
            BackHandler { backs++ }
            JetBridgeTheme(userInfo = true) {
                RobotSafetyChecksScreen()
            }
        }
        compose.onNodeWithText(context.getString(OrdersStrings.robot_information_title)).assertExists()
        compose.onNodeWithText(context.getString(OrdersStrings.robot_information_button)).performClick()
        compose.waitForIdle()
        assertEquals(1, backs)
        compose.onNodeWithContentDescription(context.getString(OrdersStrings.orders_details_back_button_content_description)).performClick()
        compose.waitForIdle()
        assertEquals(2, backs)
    }
}
