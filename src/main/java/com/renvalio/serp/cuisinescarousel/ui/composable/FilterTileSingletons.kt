package com.renvalio.serp.cuisinescarousel.ui.composable

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Preview content for a filter tile background.
internal object FilterTileSingletons {
    val filterTileLambda = @Composable {
        // Android never assigns resource id 0, so no real image is referenced; the special/top
        // styling is previewed at 74 by 59 dp.
        showFilterBackground(
            imageRes = 0,
            isSpecialOrTopFilter = true,
            modifier = Modifier
                .width(74.dp)
                .height(59.dp)
        )
    }
}
