package com.privomex.assistant.sdk.ui.realtime.cards

/** Visible proportion and raw scroll progress of a scrollbar. */
private data class ScrollbarMetrics(
    val proportionVisible: Float,
    val rawScrollProgress: Float,
)
