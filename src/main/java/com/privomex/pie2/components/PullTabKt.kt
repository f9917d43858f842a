/*
 * Draws the bottom sheet's pull tab as a content-less Surface. Its padding, shape and color come
 * from PieBottomSheetTokens.PullTab, and it carries a fixed test tag for UI tests.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

@Composable
fun PullTab(
    modifier: Modifier = Modifier,
) {
    // The content lambda is empty, so the tab is only its shaped, colored surface.
    Surface(
        modifier = modifier
            .padding(PieBottomSheetTokens.PullTab.paddingValues)
            .testTag("Pie::BottomSheet::PullTab"),
        shape = PieBottomSheetTokens.PullTab.shape,
        color = PieBottomSheetTokens.PullTab.color,
    ) {}
}
