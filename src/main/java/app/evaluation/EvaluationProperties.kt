package app.evaluation

/**
 * Defines the properties that can be provided for rule evaluation.
 *
 * * [id] - The ID to be used for ID Hash rule evaluation; by default it provides null
 * @property id Lambda function that provides the identifier for evaluation
 */
data class EvaluationProperties(
    val id: () -> String? = { null },
)
