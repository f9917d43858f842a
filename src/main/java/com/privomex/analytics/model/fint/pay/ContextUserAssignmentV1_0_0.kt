/*
 * Serializable context payload for a user assignment outcome; every field defaults to null, so
 * callers may fill only the values they have.
 */
package com.privomex.analytics.model.fint.pay

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
data class ContextUserAssignmentV1_0_0(
    val sourceFlow : String? = null,
    val usersAddedCount : Int? = null,
    val usersFailedCount : Int? = null,
    val errorCode: String? = null
) : SelfDescribing {
    override val schema
        get() = "iglu:jet.fint.pay/cx_userAssignment/jsonschema/1-0-0"
}
