package com.privomex.tellenia.ui.composable

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder

import androidx.compose.foundation.shape.CornerBasedShape

import app.theme3.JetThemeValues

import com.google.accompanist.placeholder.material.shimmer

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope

/**
 * Defaults to false, so outside any provider clicks stay enabled and no placeholder shows.
 */
val LocalIsLoading = staticCompositionLocalOf { false }

/**
 * Clickable that is disabled while [LocalIsLoading] is `true`.
 */
fun Modifier.clickable(onClickLabel: String? = null, onClick: () -> Unit) = composed {
    clickable(enabled = !LocalIsLoading.current, onClickLabel = onClickLabel, onClick = { onClick() })
}

/**
 * Shows a shimmering placeholder instead of the component while [LocalIsLoading] is `true`.
 */
fun Modifier.displayInLoadingSkeleton(
    shape: @Composable () -> CornerBasedShape = { JetThemeValues.shapes.skeleton }
) = composed {
    placeholder(
        visible = LocalIsLoading.current,
        color = JetThemeValues.colors.skeleton,
        shape = shape(),
        highlight = PlaceholderHighlight.shimmer()
    )
}

// Fills the last grid row with one spanning item so the row is complete.
internal fun LazyGridScope.addPaddingItems(itemCount: Int, columnCount: Int) {
    // columnCount must be above zero, or the modulo throws. Example: 7 items in 3 columns gives (3
    // - 1) % 3 = 2, so one item spans 2 cells. 6 items gives (3 - 0) % 3 = 0, so nothing is added.
    val paddingItemCount = (columnCount - itemCount % columnCount) % columnCount
    if (paddingItemCount != 0) {
        item(
            span = { GridItemSpan(paddingItemCount) }
        ) { }
    }
}
