/*
 * Holds a list header's data: its title, item count, three selected-filter groups and text-search
 * state.
 */
package app.display2

data class DisplayActionHeader(
  val title: String,
  val numberOfItems: Int,
  val selectedApplicableFilters: List<DisplayFilter>,
  val selectedRefineFilters: List<DisplayFilter>,
  val selectedHiddenFilters: List<DisplayFilter>,
  val textSearchData: DisplayTextSearchData
) : DisplayItem
