package com.privomex.plus.management.api.networking

import kotlinx.serialization.Serializable

/**
 * Represents an action associated with a Plus benefit that a user is currently enrolled in.
 *
 * @property type The type of action to perform
 * @property destination Optional destination of the action
 */
@Serializable
public data class ActivePlusBenefitAction(
    val type: String,
    val destination: String? = null,
)
