package com.privomex.assistant.sdk.ui.realtime.cards

/** Visible proportion and raw scroll progress of a column's scrollbar. */
private data class ColumnScrollbarMetrics(
    val proportionVisible: Float,
    val rawScrollProgress: Float,
)
