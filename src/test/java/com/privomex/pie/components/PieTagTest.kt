package com.privomex.pie.components

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.resources.DrawableIds
import app.theme.JetBridgeTheme
import com.privomex.pie.utils.Action
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class PieTagTest {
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

    /** A trailing icon is drawn only on a tag that has an action; on a plain tag it is dropped. */
    @Test
    fun trailingIconShowsOnlyOnATagWithAnAction() {
        val trailing = TagIcon.Trailing(Icon.Decorative(DrawableIds.ic_pie_placeholder_placeholder))
        compose.setContent {
            JetBridgeTheme {
                Column {
                    PieTag(label = "Vegan", icon = trailing)
                    PieTag(label = "Remove", icon = trailing, action = Action("Remove", {}))
                }
            }
        }
        compose.onAllNodesWithTag("Pie::Tag::Icon::Trailing", useUnmergedTree = true).assertCountEquals(1)
    }
}
