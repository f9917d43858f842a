package com.renvalio.orders.ui.orderdetails.composable

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.theme.JetBridgeTheme
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The order's static image held as a shared lambda, in an ordinary column: it takes its height, so the
 * image (or its fallback icon while the remote one can't load) is drawn.
 */
@RunWith(AndroidJUnit4::class)
class OrderStaticImageComponentTest {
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
    fun theSharedImageIsDrawn() {
        compose.setContent {
            JetBridgeTheme(true) {
                Column { OrderStaticImageComponentSingletons.orderStaticImageLambda() }
            }
        }
        compose.waitForIdle()
        compose.onNodeWithTag("order_static_image").assertIsDisplayed()
    }
}
