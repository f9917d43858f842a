/*
 * Pure functions over a list of vertical pages that decide which page is selected and with what
 * filter origin. Initialization resolves a requested id, taken from initial filters or a prior
 * selection, and falls back to the first page. Toggles return the updated list plus the previously
 * selected id, or none when nothing changed. Every update goes through one rewrite that marks
 * pages with a matching id Selected and all others Unselected. Lookups of the current selection
 * expect a page satisfying isSpecialVertical.
 */
package app.verticals

import app.placement.Restaurant2
import app.placement.VerticalId
import app.placement.VerticalIndex
import app.placement.VerticalPage
import app.placement.isSpecialVertical
import app.search.FilterOrigin
import app.search.InitialFiltersSelection
import fp.flatMap
import fp.fold
import fp.isNone
import fp.none
import fp.fromNullable as optionOf
import fp.some
import functional.types.Option2
import kotlin.Pair

/**
 * Throws NoSuchElementException when no page matches; the first match wins.
 */
internal fun findSelectedVertical(verticals: List<VerticalPage>) =
    verticals.first { it.selection.isSpecialVertical }

internal fun getSelectedVerticalId(verticals: List<VerticalPage>) =
    findSelectedVertical(verticals).verticalId

/**
 * Wraps -1 when no page matches, unlike the lookup above, which throws.
 */
internal fun indexOfSelectedVertical(verticals: List<VerticalPage>) =
    VerticalIndex(verticals.indexOfFirst { it.selection.isSpecialVertical })

/**
 * With text search on, results span every vertical rather than only the given page's partners.
 */
internal fun getPartners(
    vertical: VerticalPage,
    allPartnersFromAllVerticals: List<Restaurant2>,
    textSearchActivated: Boolean
): List<Restaurant2> =
    if (textSearchActivated) allPartnersFromAllVerticals else vertical.partners

private fun withoutSelection(verticals: List<VerticalPage>, selectedVerticalId: Option2<VerticalId>) =
    resolveVerticals(verticals, selectedVerticalId, none())

/**
 * Initial filters supply the id if they carry one, and tag the selection PRE_APPLIED.
 */
private fun applyInitialFilters(verticals: List<VerticalPage>, initialFiltersSelection: Option2<InitialFiltersSelection>) =
    resolveVerticals(
        verticals,
        selectedVerticalId = initialFiltersSelection.flatMap { it.verticalId },
        verticalInputType = some(FilterOrigin.PRE_APPLIED),
    )

/**
 * Example: ids [a, b] with b requested and origin PRE_APPLIED select b tagged PRE_APPLIED. An
 * empty list comes back unchanged, which keeps verticals[0] from being read.
 */
private fun resolveVerticals(
    verticals: List<VerticalPage>,
    selectedVerticalId: Option2<VerticalId>,
    verticalInputType: Option2<FilterOrigin>,
) =
    if (verticals.isNotEmpty()) {
        // An absent or unknown id falls back to the first vertical without an input type
        val (resolvedVerticalId, resolvedInputType) =
            selectedVerticalId.fold(Pair(verticals[0].verticalId, none<FilterOrigin>())) { verticalId ->
                if (verticals.any { it.verticalId == verticalId }) {
                    Pair(verticalId, verticalInputType)
                } else {
                    Pair(verticals[0].verticalId, none<FilterOrigin>())
                }
            }
        updateVerticalInputs(
            verticals,
            resolvedVerticalId,
            resolvedInputType
        )
    } else {
        verticals
    }

/**
 * Selects index 0 with no origin regardless of its id, and unselects the rest.
 */
private fun markFirstVerticalSelected(verticals: List<VerticalPage>) =
    verticals.mapIndexed { index: Int, vertical: VerticalPage ->
        vertical.copy(selection = when (index) {
            0 -> VerticalPage.SelectionState.Selected(none())
            else -> VerticalPage.SelectionState.Unselected
        })
    }

/**
 * The presence of initial filters wins over a prior selected id, which is then ignored even if the
 * filters carry no id.
 */
internal fun initializeVerticals(
    verticals: List<VerticalPage>,
    initialFiltersSelection: Option2<InitialFiltersSelection>,
    selectedVerticalId: Option2<VerticalId>
) =
    when {
        initialFiltersSelection.isNone() -> withoutSelection(verticals, selectedVerticalId)
        else -> applyInitialFilters(verticals, initialFiltersSelection)
    }

/**
 * Throws through getSelectedVerticalId if no page currently matches isSpecialVertical, before the
 * toggled id is checked. Toggling an unknown id, or the page already matching isSpecialVertical,
 * leaves the list as is and returns none. Otherwise the old selected id is returned alongside the
 * rewritten list.
 */
internal fun toggleVerticalInput(
    verticals: List<VerticalPage>,
    toggledVerticalId: VerticalId,
    filterInputType: FilterOrigin
): Pair<List<VerticalPage>, Option2<VerticalId>> =
    getSelectedVerticalId(verticals).let { selectedVerticalId ->
        verticals
            .firstOrNull { it.verticalId == toggledVerticalId }
            ?.takeUnless {
                it.selection.isSpecialVertical
            }
            ?.let {
                Pair(
                    updateVerticalInputs(
                        verticals,
                        toggledVerticalId,
                        some(filterInputType)
                    ),
                    some(selectedVerticalId)
                )
            }
            ?: Pair(
                verticals,
                none()
            )
    }

/**
 * Example: toggling b in [a Selected, b, c] yields [a Unselected, b Selected(origin), c
 * Unselected].
 */
private fun updateVerticalInputs(
    verticals: List<VerticalPage>,
    toggledVerticalId: VerticalId,
    filterInputType: Option2<FilterOrigin>
) =
    verticals.map {
        it
            .copy(
                selection = if (it.verticalId == toggledVerticalId) {
                    VerticalPage.SelectionState.Selected(filterInputType = filterInputType)
                } else {
                    VerticalPage.SelectionState.Unselected
                }
            )
    }

/**
 * Unlike the plain toggle, re-toggling the matched page collapses the selection back to the first
 * page and still returns the old id; only an unknown id yields none.
 */
internal fun toggleVerticalAndCollapse(
    verticals: List<VerticalPage>,
    toggledVerticalId: VerticalId,
    filterInputType: FilterOrigin
): Pair<List<VerticalPage>, Option2<VerticalId>> =
    getSelectedVerticalId(verticals).let { selectedVerticalId ->
        verticals
            .firstOrNull { it.verticalId == toggledVerticalId }
            ?.let { toggledVertical ->
                verticals
                    .takeUnless { toggledVertical.selection.isSpecialVertical }
                    ?.let {
                        Pair(
                            updateVerticalInputs(
                                it,
                                toggledVerticalId,
                                some(filterInputType)
                            ),
                            some(selectedVerticalId)
                        )
                    }
                    ?: Pair(
                        markFirstVerticalSelected(verticals),
                        some(selectedVerticalId)
                    )
            }
            ?: Pair(
                verticals,
                none()
            )
    }

/**
 * A selected page whose id value is "all" counts as no specific vertical and yields none.
 */
internal fun selectedVerticalOrAll(verticals: List<VerticalPage>): Option2<VerticalPage> {

    val selectedVertical = findSelectedVertical(verticals)

    return when(selectedVertical.verticalId.value) {
        "all" -> none()
        else -> optionOf(selectedVertical)
    }

}
