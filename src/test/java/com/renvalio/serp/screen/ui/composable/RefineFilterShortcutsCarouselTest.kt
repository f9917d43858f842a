package com.renvalio.serp.screen.ui.composable

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.display.ClearFiltersShortcut
import app.display.FilterShortcut
import app.display.SortShortcut
import app.theme.JetBridgeTheme
import filter.FilterId
import filter.FilterSelection
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import search.query.SearchSort

/**
 * The list's filter-and-sort shortcuts on the legacy chips row: each chip's own action takes the
 * tap (the row's is a no-op), so a filter chip reports its filter and position, the sort chip
 * opens the sort choice and the reset chip clears the filters.
 */
@RunWith(AndroidJUnit4::class)
class RefineFilterShortcutsCarouselTest {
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
    fun eachChipReportsItsOwnShortcut() {
        val events = mutableListOf<String>()
        compose.setContent {
            JetBridgeTheme(userInfo = true) {
                RefineFilterAndSortShortcutsCarousel(
                    filterAndSortShortcuts = listOf(
                        FilterShortcut(FilterId("open_now"), "Open Now", FilterSelection.Unselected(3)),
                        FilterShortcut(FilterId("free_delivery"), "Free Delivery", FilterSelection.Selected),
                        SortShortcut(SearchSort.RATING),
                        ClearFiltersShortcut,
                    ),
                    onFilterShortcutClicked = { id, index -> events += "filter ${id.value} $index" },
                    onSortShortcutSelected = { events += "sort" },
                    onClearFiltersShortcutClicked = { events += "clear" },
                )
            }
        }
        // The row is lazy: each chip is scrolled into view before its tap.
        for (label in listOf("Free Delivery", "Sort by: Rating", "Reset")) {
            compose.onNodeWithTag("refine_filter_and_sort_shortcuts_carousel_test_tag")
                .performScrollToNode(hasText(label))
            compose.onNodeWithText(label).performClick()
        }
        compose.waitForIdle()
        assertEquals(listOf("filter free_delivery 1", "sort", "clear"), events)
    }
}
