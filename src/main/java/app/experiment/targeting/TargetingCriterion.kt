/*
 * Contract for one targeting rule: a typed value, its operators and extras, and a suspending
 * evaluate that turns EvaluationData into an EvaluationOutcome.
 */
package app.experiment.targeting

import app.experiment.evaluation.EvaluationData

interface TargetingCriterion<out T> {
    val type: TargetingType
    val value: T
    val logicalOperator: LogicalOperator
    val comparisonOperator: ComparisonOperator
    suspend fun evaluate(evaluationData: EvaluationData): EvaluationOutcome
    val extras: Map<String, String>
}
