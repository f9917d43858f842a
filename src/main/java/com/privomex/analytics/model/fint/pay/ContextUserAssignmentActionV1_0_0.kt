/*
 * Serializable context payload holding counts of new, duplicated, moved and recovered users, plus
 * whether the duplicated, moved and recovered groups are selected.
 */
package com.privomex.analytics.model.fint.pay

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
data class ContextUserAssignmentActionV1_0_0(
    val usersNewCount: Int,
    val usersDuplicatedCount: Int,
    val usersMovedCount: Int,
    val usersRecoveredCount: Int,
    val isDuplicatedSelected: Boolean,
    val isMovedSelected: Boolean,
    val isRecoveredSelected: Boolean
) : SelfDescribing {
    /**
     * Constant Iglu schema URI whose 1-0-0 version matches the class name suffix.
     */
    override val schema
        get() = "iglu:jet.fint.pay/cx_userAssignmentAction/jsonschema/1-0-0"
}
