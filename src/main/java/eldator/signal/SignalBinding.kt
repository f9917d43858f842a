package eldator.signal

import java.util.UUID

/**
 * Describes a binding to a signal, with an optional transform, metadata and enum mapping,
 * plus the logic to evaluate a value through it.
 */
data class SignalBinding(
    val signalId: UUID,
    val valueType: SignalValueType?,
    val transform: SignalBindingTransform?,
    val metadata: Map<String, String>?,
    val enumMapping: SignalBindingEnumMapping?,
) {
    private fun resolveLiteralFloat(literal: SignalValue): Float? {
        return when (literal) {
            is SignalValue.EnumValue -> {
                // Lookup order: the binding's case value, the metadata case scalar, the binding
                // default, the metadata "_default" scalar, then the case name parsed as a number.
                enumMapping?.caseValues?.get(literal.value)?.let { return it }
                literal.metadata.caseAttributes[literal.value]?.resolveScalar()?.let { return it }
                enumMapping?.defaultValue?.let { return it }
                literal.metadata.caseAttributes["_default"]?.resolveScalar()?.let { return it }
                literal.toFloatValue()
            }
            else -> literal.toFloatValue()
        }
    }

    fun evaluate(literal: SignalValue?): Float? {
        if (literal == null) return null
        val base = resolveLiteralFloat(literal) ?: return null
        // Without a transform, the resolved value passes through unchanged.
        return transform?.apply(base) ?: base
    }
}
