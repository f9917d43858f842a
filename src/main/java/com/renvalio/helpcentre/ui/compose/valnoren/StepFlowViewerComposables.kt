/*
 * Reusable lazy-list item lambdas that each add a fixed vertical gap; because they are held in
 * object fields, each lambda is created once and shared instead of being rebuilt at each use.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object StepFlowViewerComposables {
    /**
     * Adds an 8 dp gap; the B, C and D fields render the same height.
     */
    val SpacerItem8Dp: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.height(8.dp),
        )
    }
    val SpacerItem16Dp: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(16.dp))
    }
    val SpacerItem8DpB: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(8.dp),)
    }
    val SpacerItem8DpC: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(8.dp))
    }
    val SpacerItem8DpD: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(8.dp),)
    }
}
