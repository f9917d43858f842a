package com.privomex.assistant.sdk.ui.realtime.cards

import androidx.compose.ui.unit.dp

/** Fixed card tile size. */
internal object CardSizes {
    /**
     * A tile is 166 by 93 dp, so its height is about 56% of its width.
     */
    val tileWidth = 166.dp
    val tileHeight = 93.dp
}
