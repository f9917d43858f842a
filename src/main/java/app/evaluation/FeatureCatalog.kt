package app.evaluation

/**
 * Evaluates every feature of the loaded configuration at once.
 */
interface FeatureCatalog {
    fun evaluateAll(override: Properties? = null): Map<String, EvaluationResult>
}
