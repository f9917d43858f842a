package eldator.signal

/**
 * Explicit enumeration mapping of case names to values. Falls back to signal metadata when a
 * case is absent.
 */
data class SignalBindingEnumMapping(
    val caseValues: Map<String, Float>,
    val defaultValue: Float?,
)
