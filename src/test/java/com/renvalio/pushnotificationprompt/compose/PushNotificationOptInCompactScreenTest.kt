package com.renvalio.pushnotificationprompt.compose

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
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
 * The push notification opt-in on a phone-wide window takes its compact layout, which draws the
 * notification graphic above the text and the buttons.
 */
@RunWith(AndroidJUnit4::class)
class PushNotificationOptInCompactScreenTest {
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
    fun theCompactScreenDrawsTheNotificationGraphic() {
        compose.setContent {
            JetBridgeTheme(userInfo = true) {
                InnerPushNotificationOptIn(
                    onFlowFinished = {},
                    onAllowNotificationClicked = {},
                    onDenyNotificationClicked = {},
                )
            }
        }
        compose.waitForIdle()
        compose.onNodeWithTag("push_opt_in_image").assertIsDisplayed()
    }
}
