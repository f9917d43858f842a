/*
 * Holds one cached composable that draws an empty Box, sized by the bottom sheet's pull tab token,
 * for reuse as a placeholder.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privomex.pie2.components.PieBottomSheetTokens

internal object PullTabComposableSingletons {
    val pullTabLambda: @Composable () -> Unit = {
            Box(modifier = Modifier.size(PieBottomSheetTokens.PullTab.size))
        }
}
