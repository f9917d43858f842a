/*
 * Evaluates restriction predicates to Pass, Fail or Continue. Each predicate may set only one of
 * its operator fields: a predicate with none passes outright, and one with several fails with a
 * logged error. When exactly one is set, it is dispatched to a helper. For and/or the helper
 * recurses into the nested predicates and combines their results. For the other operators it
 * converts the predicate's property using the given properties and compares it with the
 * restriction value. A property that cannot be converted fails the check.
 */
package evlabex

import app.evaluation.ConfigurationListener.ConfigurationEvent
import app.evaluation.Properties
import app.logging.CompositeEventLogger
import com.privomex.featuremanagement.core.internal.model.Comparable
import com.privomex.featuremanagement.core.internal.model.Equatable
import com.privomex.featuremanagement.core.internal.model.Predicate
import com.privomex.featuremanagement.core.internal.model.Property
import com.privomex.featuremanagement.core.internal.util.combineAnd
import com.privomex.featuremanagement.core.internal.util.combineOr
import com.privomex.featuremanagement.core.internal.util.equalsIgnoreCase
import com.privomex.featuremanagement.core.internal.util.greaterOrEqual
import com.privomex.featuremanagement.core.internal.util.greaterThan
import com.privomex.featuremanagement.core.internal.util.lessOrEqual
import com.privomex.featuremanagement.core.internal.util.lessThan
import com.privomex.featuremanagement.core.internal.util.matchesAny
import com.privomex.featuremanagement.core.internal.util.notEquals
import com.privomex.featuremanagement.core.internal.util.notIn
import com.privomex.featuremanagement.core.internal.util.toComparable
import com.privomex.featuremanagement.core.internal.util.toEquatable

internal class RestrictionsEvaluator {
    /**
     * Counts the non-null operator fields; Continue here means exactly one is set and the caller
     * should go on to evaluate it.
     */
    private fun Predicate.checkSinglePredicate(): EvaluationResult {
        val predicateCount = listOfNotNull(
            and,
            or,
            equal,
            notEqual,
            predicateIn,
            notIn,
            greaterThan,
            greaterThanOrEqual,
            lessThan,
            lessThanOrEqual
        ).size

        return when {
            predicateCount < 1 -> EvaluationResult.Pass
            predicateCount > 1 -> EvaluationResult.Fail.also {
                CompositeEventLogger.log(
                    ConfigurationEvent.Error("More than one predicate found. This should not happen.")
                )
            }
            else -> EvaluationResult.Continue
        }
    }

    /**
     * Each nested predicate is evaluated recursively through evaluate and the results are merged
     * with combineAnd; evaluateAny below does the same with combineOr.
     */
    private fun evaluateAll(predicates: List<Predicate>, properties: Properties) =
        predicates.map { evaluate(it, properties) }.combineAnd()

    /**
     * When toEquatable yields null the comparison is skipped and the result is Fail, never
     * Continue; every comparison helper below follows the same rule.
     */
    private fun evaluateEquals(restriction: Equatable, property: Property?, properties: Properties) =
        property.toEquatable(properties)?.equalsIgnoreCase(restriction) ?: EvaluationResult.Fail

    /**
     * Serves the greaterThan field and applies greaterThan, whatever its own name says;
     * evaluateAtMost, evaluateGreaterThan and evaluateLessThan likewise serve greaterThanOrEqual,
     * lessThan and lessThanOrEqual.
     */
    private fun evaluateAtLeast(restriction: Comparable, property: Property?, properties: Properties) =
        property.toComparable(properties)?.greaterThan(restriction) ?: EvaluationResult.Fail

    private fun evaluateAtMost(restriction: Comparable, property: Property?, properties: Properties) =
        property.toComparable(properties)?.greaterOrEqual(restriction) ?: EvaluationResult.Fail

    private fun evaluateIn(restrictions: List<Equatable>, property: Property?, properties: Properties) =
        property.toEquatable(properties)?.matchesAny(restrictions) ?: EvaluationResult.Fail

    private fun evaluateGreaterThan(restriction: Comparable, property: Property?, properties: Properties) =
        property.toComparable(properties)?.lessThan(restriction) ?: EvaluationResult.Fail

    private fun evaluateLessThan(restriction: Comparable, property: Property?, properties: Properties) =
        property.toComparable(properties)?.lessOrEqual(restriction) ?: EvaluationResult.Fail

    private fun evaluateNotEquals(restriction: Equatable, property: Property?, properties: Properties) =
        property.toEquatable(properties)?.notEquals(restriction) ?: EvaluationResult.Fail

    private fun evaluateNotIn(restrictions: List<Equatable>, property: Property?, properties: Properties) =
        property.toEquatable(properties)?.notIn(restrictions) ?: EvaluationResult.Fail

    private fun evaluateAny(predicates: List<Predicate>, properties: Properties) =
        predicates.map { evaluate(it, properties) }.combineOr()

    /**
     * checkSinglePredicate runs first, so an empty predicate or one with several fields returns
     * before any property is converted or any nested predicate is visited.
     */
    fun evaluate(predicate: Predicate, properties: Properties): EvaluationResult {
        val result = predicate.checkSinglePredicate()
        if (result != EvaluationResult.Continue) {
            return result
        }
        // Only one field can be set at this point, so exactly one of the checks below adds an
        // entry to results.
        val results = mutableListOf<EvaluationResult>()
        predicate.and?.let { results.add(evaluateAll(it, properties)) }
        predicate.or?.let { results.add(evaluateAny(it, properties)) }
        predicate.equal?.let { results.add(evaluateEquals(it, predicate.property, properties)) }
        predicate.notEqual?.let { results.add(evaluateNotEquals(it, predicate.property, properties)) }
        predicate.predicateIn?.let { results.add(evaluateIn(it, predicate.property, properties)) }
        predicate.notIn?.let { results.add(evaluateNotIn(it, predicate.property, properties)) }
        predicate.greaterThan?.let { results.add(evaluateAtLeast(it, predicate.property, properties)) }
        predicate.greaterThanOrEqual?.let { results.add(evaluateAtMost(it, predicate.property, properties)) }
        predicate.lessThan?.let { results.add(evaluateGreaterThan(it, predicate.property, properties)) }
        predicate.lessThanOrEqual?.let { results.add(evaluateLessThan(it, predicate.property, properties)) }
        // If that single entry is Continue, the filter leaves an empty list and singleOrNull gives
        // null, so the error is logged and Continue is returned to the caller.
        return results.filter { it != EvaluationResult.Continue }.singleOrNull()
            ?: run {
                CompositeEventLogger.log(
                    ConfigurationEvent.Error("Restrictions evaluation returned multiple predicate matches. This should not happen.")
                )
                EvaluationResult.Continue
            }
    }
}
