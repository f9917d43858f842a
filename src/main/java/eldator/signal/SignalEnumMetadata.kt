package eldator.signal

/**
 * Describes an enumerated signal: its cases and per-case attributes.
 */
data class SignalEnumMetadata(
    val identifier: String,
    val cases: List<String>,
    val caseAttributes: Map<String, SignalEnumCaseAttributes> = emptyMap(),
) {
    /**
     * Left empty so that extension functions can be declared on the companion.
     */
    companion object
}
