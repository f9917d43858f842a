/*
 * Key built from a signature, provider and config, whose equality and hash use the signature's
 * name and a wrapper around it.
 */
package com.alvotia.internal

internal class RequestKey(signature: NamedFieldSetter, val provider: FlagTriple, val config: ElapsedRealtimeReporter) {

    val value: String = signature.name

    /**
     * Derived from the same signature as value, so two keys from one signature share both fields.
     */
    val wrapper: Wrapper2 = Wrapper2(signature)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RequestKey) {
            return false
        }
        val rk = other
        if (value != rk.value) {
            return false
        }
        return provider == rk.provider && config == rk.config && this.wrapper == rk.wrapper
    }

    override fun hashCode(): Int {
        // Combines name, provider, config and wrapper with multiplier 31 in that order, so keys
        // that are equal hash alike.
        return wrapper.hashCode() + ((config.hashCode() + ((provider.hashCode() + (value.hashCode() * 31)) * 31)) * 31)
    }
}
