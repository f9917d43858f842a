/*
 * Holds one serializable feature definition: its key, value type, default-value rules and optional
 * evaluation logic.
 */
package com.privomex.featuremanagement.core.internal.model

import kotlinx.serialization.Serializable

@Serializable
internal data class Feature(
    val key: String,
    val valueType: ValueType,
    val defaultValueRules: List<DefaultValueRule>,
    val evaluationLogic: EvaluationLogic? = null
)
