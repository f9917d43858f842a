package com.privomex.pie2.components

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.theme.JetBridgeTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class ThirdPartyButtonTest {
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

    /** A sign-in button hands a tap to its caller only once it has stopped loading. */
    @Test
    fun clicksReachTheCallerOnlyWhileEnabled() {
        var clicks = 0
        var state by mutableStateOf<ActionState>(ActionState.Loading())
        compose.setContent {
            JetBridgeTheme(userInfo = true) {
                PieThirdPartyButton(
                    label = "Sign in with Google",
                    onClick = { clicks++ },
                    provider = SignInProvider.Google,
                    modifier = Modifier.testTag("signIn"),
                    state = state,
                )
            }
        }
        compose.onNodeWithTag("signIn").performClick()
        assertEquals(0, clicks)

        state = ActionState.Enabled
        compose.waitForIdle()
        compose.onNodeWithTag("signIn").performClick()
        assertEquals(1, clicks)
    }
}
