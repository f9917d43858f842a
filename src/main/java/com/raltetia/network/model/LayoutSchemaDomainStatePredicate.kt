/*
 * Serializable data record that pairs a domain state key and an orderable condition with an
 * integer value.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class LayoutSchemaDomainStatePredicate(
    public val key: DomainStateKey,
    public val condition: OrderableWhenCondition,
    public val value: Int,
)
