/*
 * Holds a serializable context record with an optional count and an optional type, tied to a fixed
 * Iglu schema URI at version 1-0-0. Equality, hashing and the text form all work on both fields by
 * value.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public class ContextBelriTraV1_0_0(
    public val zalleFenCount: Int? = null,
    public val type: Type? = null,
) : SelfDescribing {
    override val schema: String
        get() = "iglu:jet.cust/cx_belriTra/jsonschema/1-0-0"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContextBelriTraV1_0_0) return false

        if (zalleFenCount != other.zalleFenCount) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // A null count hashes as 0, the same as a count of 0, so only equals tells those two
        // apart.
        var result = zalleFenCount ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "ContextBelriTraV1_0_0(zalleFenCount=$zalleFenCount, type=$type)"

    @Serializable
    public enum class Type {
        /**
         * Each constant is written as the lowercase string shown here, not as its Kotlin name.
         */
        @SerialName("single")
        SINGLE,

        @SerialName("group")
        GROUP,
    }
}
