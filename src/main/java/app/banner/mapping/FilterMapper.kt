/*
 * Builds Filter models from the API filter map, working through each vertical of the default
 * layout. getFilters turns a vertical's applicable filter names into default filters.
 * buildFiltersByPartner turns the layout's refine filter names into compact filters for verticals
 * whose partners they cover. getRemainingFilters makes highlighted filters from every API filter
 * not found, for that vertical, in the applicable and refine lists passed to it. All three go
 * through createFilter and buildFilterModel, and a null layout or null verticals list gives an
 * empty result.
 */
package app.banner.mapping

import app.placement.ApplicableFilterId
import app.placement.Filter
import app.placement.FilterGroup
import app.placement.FilterId
import app.placement.FilterImageName
import app.placement.FilterTitle
import app.placement.PartnerId2 as PartnerId
import app.placement.SuggestionSectionType
import app.placement.VerticalId
import com.privomex.serp.api.api.model.restaurantsearch.ApiFilter
import com.privomex.serp.api.api.model.restaurantsearch.ApiFilterTrackingType
import com.privomex.serp.api.api.model.restaurantsearch.ApiFilterUniqueName
import com.privomex.serp.api.api.model.restaurantsearch.ApiVerticalsLayout
import fp.fold
import fp.fromNullable
import fp.map
import fp.none
import functional.types.Option2 as Option

object FilterMapper {
    /**
     * Returns null when the API filter is absent, so the mapNotNull and filterNotNull callers drop
     * names that have no entry in the filter map.
     */
    private fun createFilter(
        verticalId: VerticalId,
        apiFilterUniqueName: String,
        apiFilter: Option<ApiFilter>,
        apiFilterIndex: Option<ApplicableFilterId>,
        type: Filter.FilterKind,
    ): Filter? = apiFilter.fold(null) { buildFilter(verticalId, apiFilterUniqueName, apiFilterIndex, type, it) }

    private fun buildFilter(
        verticalId: VerticalId,
        apiFilterUniqueName: String,
        apiFilterIndex: Option<ApplicableFilterId>,
        type: Filter.FilterKind,
        apiFilter: ApiFilter,
    ): Filter = buildFilterModel(verticalId, apiFilter, apiFilterUniqueName, apiFilterIndex, type)

    private fun buildFilterModel(
        verticalId: VerticalId,
        apiFilter: ApiFilter,
        apiFilterUniqueName: String,
        apiFilterIndex: Option<ApplicableFilterId>,
        type: Filter.FilterKind,
    ): Filter {
        val id = FilterId(apiFilterUniqueName)
        // The group falls back to the filter's unique name when the API group is null or empty;
        // for example, group "" on filter "vegan" gives group "vegan".
        val groupName = apiFilter.group?.value?.ifEmpty { apiFilterUniqueName } ?: apiFilterUniqueName
        val group = FilterGroup(groupName)
        val title = FilterTitle(apiFilter.displayName.value)
        val imageName = FilterImageName(apiFilter.imageName.value)
        val suggestionSectionType = apiFilter.trackingType.toTrackingType()
        val restaurantIds = apiFilter.restaurantIds.map { PartnerId(it.value) }
        // Every filter starts unselected with an empty selection payload, and its position is the
        // one-based layout index, or none when no index was given.
        return Filter(
            id = id,
            group = group,
            title = title,
            imageName = imageName,
            trackingType = suggestionSectionType,
            restaurantIds = restaurantIds,
            verticalId = verticalId,
            selection = Filter.FilterSelection.UnselectedFilter(none()),
            position = apiFilterIndex.map(::nextIndex),
            kind = type,
        )
    }

    /**
     * Turns the zero-based list index into a one-based position: index 0 becomes 1.
     */
    private fun nextIndex(index: ApplicableFilterId): ApplicableFilterId = ApplicableFilterId(index.value + 1)

    /**
     * Filters of all verticals are joined in vertical order, and a vertical with null
     * applicableFilters adds nothing.
     */
    fun getFilters(
        defaultLayout: ApiVerticalsLayout?,
        filters: Map<ApiFilterUniqueName, ApiFilter>,
    ): List<Filter> =
        defaultLayout
            ?.verticals
            ?.flatMap { vertical ->
                val verticalId = VerticalId(vertical.id.value)
                buildLayoutFilters(verticalId, vertical.applicableFilters.orEmpty(), filters)
            }.orEmpty()

    fun getRemainingFilters(
        defaultLayout: ApiVerticalsLayout?,
        allApiFilters: Map<ApiFilterUniqueName, ApiFilter>,
        applicableFilters: List<Filter>,
        refineFilters: List<Filter>,
    ): List<Filter> =
        defaultLayout
            ?.verticals
            ?.flatMap { vertical ->
                val verticalId = VerticalId(vertical.id.value)
                // A filter counts as already used only when both its ID and this vertical match,
                // so a filter used in one vertical can still be highlighted in another.
                val highlightedFilters =
                    allApiFilters.filterKeys { apiFilterUniqueName ->
                        applicableFilters.none { it.id == FilterId(apiFilterUniqueName.value) && it.verticalId == verticalId } &&
                            refineFilters.none { it.id == FilterId(apiFilterUniqueName.value) && it.verticalId == verticalId }
                    }
                // The map lookup always finds an entry because the key comes from the same map;
                // highlighted filters have no position and follow the map's iteration order.
                highlightedFilters
                    .mapNotNull { (apiFilterUniqueName, _) ->
                        createFilter(
                            verticalId,
                            apiFilterUniqueName.value,
                            allApiFilters[apiFilterUniqueName].fromNullable(),
                            none(),
                            Filter.FilterKind.HighlightedKind,
                        )
                    }
            }.orEmpty()

    fun buildFiltersByPartner(
        defaultLayout: ApiVerticalsLayout?,
        filters: Map<ApiFilterUniqueName, ApiFilter>,
        partnerIds: Map<VerticalId, Set<PartnerId>>,
    ): List<Filter> {
        // Partner IDs for each filter name are computed once, before the loop over verticals.
        val applicableFiltersWithPartnerIds = filters.mapValues { it.value.restaurantIds.map { context -> PartnerId(context.value) } }
        return defaultLayout
            ?.verticals
            ?.flatMap { vertical ->
                val verticalId = VerticalId(vertical.id.value)

                // Keep only the refine filters that apply to at least one partner of this vertical
                defaultLayout
                    .refineFilters
                    .mapIndexed { index, name ->
                        applicableFiltersWithPartnerIds[name]
                            .orEmpty()
                            .any { partnerIds[verticalId].orEmpty().contains(it) }
                            .takeIf { it }
                            ?.let {
                                // The index is the name's place in the full refineFilters list,
                                // counted before skipped names are removed, so positions can have
                                // gaps; a vertical with no entry in partnerIds gets no refine
                                // filters.
                                createFilter(
                                    verticalId,
                                    name.value,
                                    filters[name].fromNullable(),
                                    ApplicableFilterId(index).fromNullable(),
                                    Filter.FilterKind.CompactKind,
                                )
                            }
                    }.filterNotNull()
            }.orEmpty()
    }

    /**
     * Maps each API tracking type to the section type of the same name; because the when is an
     * expression over the enum, a new API value stops compilation until it is mapped here.
     */
    private fun ApiFilterTrackingType.toTrackingType(): SuggestionSectionType =
        when (this) {
            ApiFilterTrackingType.CUISINE -> SuggestionSectionType.CUISINE
            ApiFilterTrackingType.REFINEMENT -> SuggestionSectionType.REFINEMENT
            ApiFilterTrackingType.OFFER -> SuggestionSectionType.OFFER
            ApiFilterTrackingType.CAMPAIGN -> SuggestionSectionType.CAMPAIGN
            ApiFilterTrackingType.OTHER -> SuggestionSectionType.OTHER
        }

    /**
     * The index counts every name, including those missing from the map, so for names [a, b, c]
     * with b missing, a gets position 1 and c gets position 3.
     */
    private fun buildLayoutFilters(
        verticalId: VerticalId,
        applicableFilters: List<ApiFilterUniqueName>,
        filters: Map<ApiFilterUniqueName, ApiFilter>,
    ): List<Filter> =
        applicableFilters.mapIndexedNotNull { index, name ->
            createFilter(verticalId, name.value, filters[name].fromNullable(), ApplicableFilterId(index).fromNullable(), Filter.FilterKind.DefaultKind)
        }
}
