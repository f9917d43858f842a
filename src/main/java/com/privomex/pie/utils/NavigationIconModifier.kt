package com.privomex.pie.utils

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The Pie v1 app bar's navigation button: inset 4dp from the bar's start edge, on top of the
 * top app bar's own 4dp, so the button sits clear of the edge and of the title that follows it.
 * (Used by `PieAppBar`.)
 */
fun Modifier.navigationIconModifier(): Modifier = this.padding(start = 4.dp)
