/*
 * Picks a fallback feature value: the first default rule, in list order, whose restrictions
 * evaluate to Pass supplies it; an empty list or no passing rule yields null.
 */
package evlabex

import app.evaluation.Properties
import com.privomex.featuremanagement.core.internal.model.DefaultValueRule
import com.privomex.featuremanagement.core.internal.model.FeatureValue

internal class DefaultValueEvaluator(
    private val restrictionsEvaluator: RestrictionsEvaluator
) {

    fun evaluateDefaults(defaults: List<DefaultValueRule>, properties: Properties): FeatureValue? {
        val defaultValueRule = defaults.firstOrNull {
            restrictionsEvaluator.evaluate(it.restrictions, properties) == EvaluationResult.Pass
        }
        return defaultValueRule?.value
    }
}
