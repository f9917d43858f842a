package com.renvalio.serp.cuisinescarousel.ui.composable

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Preview content for a filter tile background.
internal object FilterTileSingletons {
    val filterTileLambda = @Composable {
        // The first background colour in its error state, previewed at 74 by 59 dp.
        FilterBackground(
            selectedBackgroundColorIndex = 0,
            isError = true,
            modifier = Modifier
                .width(74.dp)
                .height(59.dp)
        )
    }
}
