/*
 * Maps each FeatureValue subtype to its evaluation ValueType, which is aliased because this
 * package also declares a ValueType.
 */
package com.privomex.featuremanagement.core.internal.model

import app.evaluation.ValueType as FeatureValueType

internal fun FeatureValue.kindOf(): FeatureValueType {
    return when (this) {
        is FeatureValue.StringValue -> FeatureValueType.String
        is FeatureValue.BoolValue -> FeatureValueType.Bool
        is FeatureValue.IntegerValue -> FeatureValueType.Int
        is FeatureValue.CompositeValue -> FeatureValueType.Composite
    }
}
