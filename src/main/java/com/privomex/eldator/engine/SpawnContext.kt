package com.privomex.eldator.engine

import androidx.compose.ui.geometry.Offset

/** Where a spawner places a new node and how many it already holds. */
class SpawnContext(val position: Offset, val count: Int)
