package com.privomex.plus.management.api.networking

import kotlinx.serialization.Serializable

/**
 * Represents a benefit of a user's Plus membership, with the information needed
 * to display it as a benefit card.
 *
 * @property icon The icon to display for this benefit
 * @property title The main headline of the benefit
 * @property subtitle The descriptive text explaining the benefit details
 * @property type Optional type of the benefit
 */
@Serializable
public data class PlusBenefit(
    val icon: PlusIcon,
    val title: String,
    val subtitle: String,
    val type: String? = null,
)
