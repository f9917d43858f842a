package featurevalues

import com.privomex.featuremanagement.core.internal.model.ValueType

fun ValueType.toFeatureValueType(): com.privomex.featuremanagement.core.internal.model.ValueType =
    when (this) {
        ValueType.ValueTypeComposite -> com.privomex.featuremanagement.core.internal.model.ValueType.Composite
        ValueType.ValueTypeInt -> com.privomex.featuremanagement.core.internal.model.ValueType.Int
        ValueType.Bool -> com.privomex.featuremanagement.core.internal.model.ValueType.Bool
        ValueType.ValueTypeString -> com.privomex.featuremanagement.core.internal.model.ValueType.String
    }
