/*
 * Wraps a Material 3 top app bar scroll behavior with a Type tag that names which of the three
 * Material factories built it. The default factory picks one from the header kind and fill style,
 * while the other factories build a given kind directly. Every factory is composable because the
 * Material defaults remember their app bar state in composition.
 */
package com.privomex.pie.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable

@OptIn(ExperimentalMaterial3Api::class)
@Immutable
class AppBarScrollBehavior private constructor(val behavior: TopAppBarScrollBehavior, val type: Type) {
    enum class Type {
        EnterAlways,
        ExitUntilCollapsed,
        Pinned,
    }

    companion object {
        @Suppress("CyclomaticComplexMethod")
        @Composable
        fun default(
            mode: PieHeader,
            variant: FillStyle,
        ): AppBarScrollBehavior {
            // A prominent title always collapses on scroll. Other headers enter always when filled
            // and collapse when transparent: RegularTitle with Transparent gives
            // ExitUntilCollapsed. Pinned is never chosen here.
            val behavior =
                when (mode) {
                    is PieHeader.HeaderTitle.ProminentTitle -> {
                        exitUntilCollapsed()
                    }

                    is PieHeader.SearchHeader,
                    is PieHeader.HeaderTitle.InvisibleTitle,
                    is PieHeader.HeaderTitle.RegularTitle,
                    -> {
                        when (variant) {
                            FillStyle.Filled -> {
                                enterAlways()
                            }

                            FillStyle.Transparent -> {
                                exitUntilCollapsed()
                            }
                        }
                    }
                }
            return behavior
        }

        @Composable
        fun enterAlways() = AppBarScrollBehavior(TopAppBarDefaults.enterAlwaysScrollBehavior(), AppBarScrollBehavior.Type.EnterAlways)

        @Composable
        fun exitUntilCollapsed() =
            AppBarScrollBehavior(TopAppBarDefaults.exitUntilCollapsedScrollBehavior(), AppBarScrollBehavior.Type.ExitUntilCollapsed)

        @Composable
        fun pinned() = AppBarScrollBehavior(TopAppBarDefaults.pinnedScrollBehavior(), AppBarScrollBehavior.Type.Pinned)
    }
}
