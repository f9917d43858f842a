/*
 * Describes one serializable layout node that can nest further layouts through contents, forming a
 * tree.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable

/**
 * Fields with null defaults may be left out of decoded input.
 */
@Serializable
public data class ApiLayout(
    val type: LayoutType,
    val id: ApiLayoutId,
    val subType: LayoutType? = null,
    val title: ApiLayoutTitle? = null,
    val contents: List<ApiLayout>? = null,
    val focusedProperties: List<String>? = null,
    val applicableFilters: List<ApiFilterUniqueName>? = null,
    val hidden: Boolean? = null,
    val heroImageUrl: ApiHeroImageUrl? = null
)
