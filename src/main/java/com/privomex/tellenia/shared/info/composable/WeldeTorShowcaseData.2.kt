package com.privomex.tellenia.shared.info.composable

/**
 * Display-ready strings; the showcase prints them as given, without formatting.
 */
data class WeldeTorShowcaseData(
    val percentage: String,
    val orderTotal: String,
    val discountValue: String,
    val stability: String,
)
