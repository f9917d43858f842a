/*
 * Removes restaurant blocks from vertical layouts when their id matches no restaurant in a given
 * partner list. filterVerticalsLayout builds the set of allowed ids once, then filterLayout walks
 * each vertical's block tree recursively.
 */
package app.banner.mapping

import com.privomex.serp.api.api.model.restaurantsearch.ApiLayout
import com.privomex.serp.api.api.model.restaurantsearch.ApiLayoutId
import com.privomex.serp.api.api.model.restaurantsearch.ApiRestaurant
import com.privomex.serp.api.api.model.restaurantsearch.ApiVerticalsLayout
import com.privomex.serp.api.api.model.restaurantsearch.LayoutType

private fun filterLayout(
    apiLayout: ApiLayout,
    parseablePartnerIds: Set<ApiLayoutId>,
): ApiLayout {
    // Non-restaurant blocks and restaurant blocks that match are kept and recursed into, so nested
    // restaurants get filtered too. Block order is preserved, and null contents stay null.
    val filteredContent = apiLayout.contents
        ?.mapNotNull { block ->
            when {
                block.type == LayoutType.RESTAURANT && !parseablePartnerIds.contains(block.id) ->
                    null

                else ->
                    filterLayout(block, parseablePartnerIds)
            }
        }

    return apiLayout.copy(contents = filteredContent)
}

fun filterVerticalsLayout(
    apiVerticalsLayout: ApiVerticalsLayout?,
    partners: List<ApiRestaurant>,
) = apiVerticalsLayout?.let {
    // Restaurant ids are wrapped as ApiLayoutId so they compare against block ids. A null layout
    // gives null.
    val parseablePartnerIds = partners.map { ApiLayoutId(it.id.value) }.toSet()

    apiVerticalsLayout.copy(verticals = apiVerticalsLayout.verticals.map {
        filterLayout(it, parseablePartnerIds)
    })
}
