package app.evaluation

/**
 * Basic evaluation result with a raw value and type.
 *
 * @property value Raw value to be evaluated or null if no value could be obtained from the configuration file
 * @property type Type of the returned hierarchical value, e.g. Boolean
 */
public data class EvaluationResult(
    public val value: Any?,
    public val type: ValueType,
)
