package com.privomex.assistant.sdk.ui.realtime.cards

/** Visible proportion and raw scroll progress of a column's scrollbar. */
internal data class ColumnScrollbarMetrics(
    val proportionVisible: Float,
    val rawScrollProgress: Float,
)
