/*
 * Describes a serializable layout node that nests child layouts through contents, so layouts form
 * a tree. Custom serializers handle type, subType, data and actions, and data and actions stay
 * plain strings.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import ixleno.ActionsStringSerializer
import ixleno.DataStringSerializer
import ixleno.LayoutTypeSerializer

/**
 * Every field but type and id defaults to null, so input may leave them out.
 */
@Serializable
data class ApiLayout(
    @Serializable(with = LayoutTypeSerializer::class) val type: LayoutType,
    val id: ApiLayoutId,
    @Serializable(with = LayoutTypeSerializer::class) val subType: LayoutType? = null,
    val title: ApiLayoutTitle? = null,
    val offerId: ApiLayoutOfferId? = null,
    val contents: List<ApiLayout>? = null,
    val focusedProperties: List<String>? = null,
    val applicableFilters: List<ApiFilterUniqueName>? = null,
    val hidden: Boolean? = null,
    val heroImageUrl: ApiHeroImageUrl? = null,
    val ref: String? = null,
    @Serializable(with = DataStringSerializer::class) val data: String? = null,
    @Serializable(with = ActionsStringSerializer::class) val actions: String? = null,
)
