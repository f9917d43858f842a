package com.renvalio.serp.restaurantslist.ui.composable.list

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The restaurant list's header collapses as its grid scrolls down, and keeps that collapse when the
 * list is composed again while scrolled, here as the screen's collapsing top bar gives it a new top
 * padding.
 */
@RunWith(AndroidJUnit4::class)
class VerticalGridWithCollapsableHeaderTest {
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
    fun aRecompositionKeepsTheHeaderCollapsed() {
        var topBar by mutableIntStateOf(56)
        lateinit var gridState: LazyGridState
        compose.setContent {
            gridState = rememberLazyGridState()
            VerticalGridWithCollapsableHeader(
                header = { Box(Modifier.fillMaxWidth().height(100.dp).testTag("header")) },
                grid = { state ->
                    LazyVerticalGrid(columns = GridCells.Fixed(1), state = state) {
                        items(40) { Text("Restaurant $it", Modifier.height(50.dp)) }
                    }
                },
                isHeaderSticky = false,
                modifier = Modifier.padding(top = topBar.dp),
                gridState = gridState,
            )
        }
        repeat(10) {
            compose.runOnIdle { gridState.dispatchRawDelta(30f) }
            compose.waitForIdle()
        }
        val collapsed = compose.onNodeWithTag("header").getUnclippedBoundsInRoot().top - 56.dp
        assertTrue("the header moved up: $collapsed", collapsed < 0.dp)

        topBar = 40
        compose.waitForIdle()
        assertEquals(collapsed, compose.onNodeWithTag("header").getUnclippedBoundsInRoot().top - 40.dp)
    }
}
