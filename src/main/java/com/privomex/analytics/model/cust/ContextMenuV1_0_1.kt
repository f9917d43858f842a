/*
 * Wraps a required id in a serializable context tied to the Iglu menu schema at version 1-0-1. It
 * compares and hashes by id alone.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
public class ContextMenuV1_0_1(
    public val id: String,
) : SelfDescribing {
    override val schema: String
        get() = "iglu:jet.cust/cx_menu/jsonschema/1-0-1"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An instance of ContextMenuV1_0_0 with the same id is not equal, because this type check
        // fails first.
        if (other !is ContextMenuV1_0_1) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = "ContextMenuV1_0_1(id=$id)"
}
