/*
 * Wraps a Material 3 floating toolbar scroll behavior that slides the toolbar out past the bottom
 * edge as content scrolls. The same object is exposed twice: as behavior for the toolbar, and as
 * nestedScrollConnection for the scrolling content. Instances are created only by the composable
 * default(), so they must be built during composition.
 */
package com.privomex.pie2.components

import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.FloatingToolbarDefaults
import androidx.compose.material3.FloatingToolbarExitDirection
import androidx.compose.material3.FloatingToolbarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection

@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Immutable
class BottomNavigationScrollBehavior
/**
 * Private, so the only way to get an instance is default().
 */
private constructor(
    val behavior: FloatingToolbarScrollBehavior,
) {

    // The scroll behavior itself is the nested scroll connection.
    val nestedScrollConnection: NestedScrollConnection
        get() = behavior

    companion object {
        @Composable
        fun default(): BottomNavigationScrollBehavior {
            return BottomNavigationScrollBehavior(
                behavior = FloatingToolbarDefaults.exitAlwaysScrollBehavior(
                    exitDirection = FloatingToolbarExitDirection.Bottom,
                ),
            )
        }
    }
}
