/*
 * Adds a modifier that draws a shimmering placeholder over a composable whenever LocalIsLoading is
 * true at that point in the composition.
 */
package com.privomex.rewards.screen.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.google.accompanist.placeholder.PlaceholderHighlight
import app.theme3.JetThemeValues
import androidx.compose.foundation.shape.CornerBasedShape
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

internal fun Modifier.displayInLoadingSkeleton(
    shape: @Composable () -> CornerBasedShape = { JetThemeValues.shapes.regular },
): Modifier {
    // composed is needed because LocalIsLoading.current and the shape lambda can only be read
    // during composition at each call site.
    return composed {
        placeholder(
            visible = LocalIsLoading.current,
            shape = shape(),
            highlight = PlaceholderHighlight.shimmer(),
        )
    }
}
