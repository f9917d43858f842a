package com.privomex.plus.management.api.networking

import kotlinx.serialization.Serializable

/**
 * Represents a Plus benefit that a user is currently enrolled in, containing the
 * information needed to display and interact with the benefit.
 *
 * @property type The type of benefit
 * @property header Optional header text for this benefit card
 * @property body Body text describing the benefit
 * @property icon The icon to display for this benefit
 * @property action Optional action associated with this benefit as defined in [ActivePlusBenefitAction]
 */
@Serializable
public data class ActivePlusBenefit(
    val type: String,
    val header: String? = null,
    val body: String,
    val icon: PlusIcon,
    val action: ActivePlusBenefitAction? = null,
)
