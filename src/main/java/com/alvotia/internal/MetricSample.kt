/*
 * Data holder for one metric: a required score plus optional label, count and weight.
 */
package com.alvotia.internal

data class MetricSample(
    val score: Double,
    val label: String?,
    val count: Int?,
    val weight: Double?
)
