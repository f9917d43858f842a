/*
 * Three-way result that TargetingCriterion.evaluate returns; unlike the other enums, its constants
 * carry no string form.
 */
package app.experiment.targeting

enum class EvaluationOutcome {
    FAST_FAIL,
    NEXT_FALSE,
    NEXT_TRUE
}
