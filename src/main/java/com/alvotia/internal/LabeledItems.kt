package com.alvotia.internal

data class LabeledItems(
    val items: List<*>? = null,
    val label: String? = null
)
