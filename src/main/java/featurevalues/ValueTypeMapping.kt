/*
 * Maps each feature-management library value type onto its app.evaluation.ValueType counterpart;
 * the when has no else, so a new library type breaks compilation here.
 */
package featurevalues

import com.privomex.featuremanagement.core.internal.model.ValueType

internal fun ValueType.toFeatureValueType(): app.evaluation.ValueType =
    when (this) {
        ValueType.ValueTypeComposite -> app.evaluation.ValueType.Composite
        ValueType.ValueTypeInt -> app.evaluation.ValueType.Int
        ValueType.Bool -> app.evaluation.ValueType.Bool
        ValueType.ValueTypeString -> app.evaluation.ValueType.String
    }
