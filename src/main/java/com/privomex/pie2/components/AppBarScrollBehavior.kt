/*
 * Wraps a Material 3 top app bar scroll behavior together with a tag for its kind. Instances come
 * only from composable factories, so they must be created during composition. Callers pass
 * nestedScrollConnection() to the scrolling content and read isTopBarScrolled to react once
 * content slides under the bar. default chooses the kind from the bar's content and fill mode.
 */
package com.privomex.pie2.components

import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection

@Immutable
class AppBarScrollBehavior private constructor(
    val behavior: TopAppBarScrollBehavior,
    @Suppress("unused")
   val type: BehaviorType,
) {
    /**
     * Attach this through Modifier.nestedScroll on the scrolling container so its scroll deltas
     * drive the bar's state.
     */
    fun nestedScrollConnection(): NestedScrollConnection = behavior.nestedScrollConnection

    /** True once content has scrolled under the bar. */
    val isTopBarScrolled: Boolean
        get() = behavior.state.overlappedFraction > 0.01f

    /**
     * Each value matches exactly one factory below and is stored in type.
     */
    enum class BehaviorType { EnterAlways, ExitUntilCollapsed, Pinned }

    /**
     * The constructor is private, so these factories are the only way to build an instance.
     */
    companion object {
        @Composable
        fun enterAlways(): AppBarScrollBehavior =
            AppBarScrollBehavior(TopAppBarDefaults.enterAlwaysScrollBehavior(), BehaviorType.EnterAlways)

        @Composable
        fun exitUntilCollapsed(): AppBarScrollBehavior =
            AppBarScrollBehavior(TopAppBarDefaults.exitUntilCollapsedScrollBehavior(), BehaviorType.ExitUntilCollapsed)

        @Composable
        fun pinned(): AppBarScrollBehavior =
            AppBarScrollBehavior(TopAppBarDefaults.pinnedScrollBehavior(), BehaviorType.Pinned)

        /**
         * Computes a default behavior based on content type and app bar mode.
         *
         * - For [TopBarContent.SearchContent], [TopBarContent.AppBarContent.InvisibleTitle] and
         *  [TopBarContent.AppBarContent.RegularTitle], use [enterAlways] when [variant] is [FillMode.Filled]
         *  and [exitUntilCollapsed] when it is [FillMode.Transparent].
         * - For prominent headers ([TopBarContent.AppBarContent.ProminentTitle]),
         *  return [exitUntilCollapsed].
         */
        @Composable
        fun default(mode: TopBarContent, variant: FillMode): AppBarScrollBehavior =
            when (mode) {
                is TopBarContent.SearchContent,
                is TopBarContent.AppBarContent.InvisibleTitle,
                is TopBarContent.AppBarContent.RegularTitle ->
                    when (variant) {
                        // For example, a RegularTitle with Filled gets enterAlways, so the bar
                        // hides on scroll down and returns on any scroll up.
                        FillMode.Filled -> enterAlways()
                        // Transparent bars collapse with the content and reappear only when the
                        // content is scrolled back to its top.
                        FillMode.Transparent -> exitUntilCollapsed()
                    }

                is TopBarContent.AppBarContent.ProminentTitle -> exitUntilCollapsed()
            }
    }
}
