/*
 * Immutable view of the current flows that resolves the active stack and its deck through
 * activeFlowId.
 */
package zenronor

data class ActiveTurnUi(
    val activeFlowId: String? = null,
    val flows: Map<String, FlowStack> = emptyMap()
) {
    val activeFlow: FlowStack?
        get() = activeFlowId?.let { flows[it] }

    val activeDeck: ZenroNorState?
        get() = activeFlow?.deck
}
