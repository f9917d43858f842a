/*
 * Serializable user-action context that requires only isBulk, with status, user count and error
 * code defaulting to null.
 */
package com.privomex.analytics.model.fint.pay

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

/**
 * Representation of iglu:jet.fint.pay/cx_userAction/jsonschema/1-0-0
 */
@Serializable
data class ContextUserActionV1_0_0(
        private val isBulk: String,
        private val status: String? = null,
        private val nrOfUsers: Int? = null,
        private val errorCode: String? = null,
) : SelfDescribing {

    /**
     * A fixed URI that tags every instance with the same schema.
     */
    override val schema: String get() = "iglu:jet.fint.pay/cx_userAction/jsonschema/1-0-0"
}
