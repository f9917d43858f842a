package com.privomex.pie.components

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.foundation.text.input.TextObfuscationMode
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.privomex.pie2.components.ContentLabel
import com.privomex.pie2.components.FormLabelData
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.TextFieldType
import com.privomex.pie2.components.VisibilityToggle
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import pie2.semantics.TextInputPropertyKeys
import semantics.TextInputKeys
import theme.JetTheme

/**
 * The Pie text inputs as password fields (Pie's visibility-toggle content, Pie2's secure field type):
 * a typed secret is obscured while the user has not asked to show it.
 */
@RunWith(AndroidJUnit4::class)
class PieTextInputPasswordTest {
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

    private val toggle = object : VisibilityToggle() {
        override fun icon(isContentVisible: Boolean): IconContent = error("the toggle's icon is not drawn here")
        override fun contentDescription(isContentVisible: Boolean) = if (isContentVisible) "Hide" else "Show"
    }

    @Test
    fun aTypedPasswordStaysHiddenUntilShown() {
        compose.setContent {
            JetTheme {
                PieTextInput(
                    label = TextInput.Text(text = "Password"),
                    onValueChange = {},
                    content = InputContent.IconContent(toggle, 0),
                )
            }
        }
        val field = compose.onNodeWithContentDescription("Password")
        field.performTextInput("secret-9")
        compose.waitForIdle()
        assertEquals(TextObfuscationMode.Hidden.value, field.fetchSemanticsNode().config[TextInputKeys.textInputObfuscationModeKey])
    }

    @Test
    fun aPie2SecureFieldHidesItsTextByDefault() {
        compose.setContent {
            app.theme3.JetTheme {
                com.privomex.pie2.components.PieTextInput(
                    label = ContentLabel.FormLabel(FormLabelData("Password")),
                    onValueChange = {},
                    inputType = TextFieldType.SecureTextField(),
                )
            }
        }
        val field = compose.onNode(hasContentDescription("Password", substring = true))
        field.performTextInput("secret-9")
        compose.waitForIdle()
        assertEquals(TextObfuscationMode.Hidden, field.fetchSemanticsNode().config[TextInputPropertyKeys.obfuscationModeKey])
    }
}
